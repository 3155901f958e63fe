package com.evdanix.community.ui.base.presenter;

import com.evdanix.community.ui.base.view.ListView2;

/**
 * Holds a ListView2 but defines no methods beyond the constructor.
 */
public class ListPresenter {
    private ListView2 view;

    public ListPresenter(ListView2 view) {
        this.view = view;
    }
}
