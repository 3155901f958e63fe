/*
 * Stores the LoadingView passed to its constructor and defines no other behaviour.
 */
package com.evdanix.community.ui.base.presenter;

import com.evdanix.community.ui.base.view.LoadingView;

public class LoadingPresenter {
    private LoadingView view;

    public LoadingPresenter(LoadingView view) {
        this.view = view;
    }
}
