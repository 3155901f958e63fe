package com.evdanix.community.ui.base.presenter;

import com.evdanix.community.ui.base.view.PagedListView;

/**
 * Holds a PagedListView but defines no methods beyond the constructor.
 */
public class ListPresenter {
    private PagedListView view;

    public ListPresenter(PagedListView view) {
        this.view = view;
    }
}
