/*
 * Presenter for a DetailBaseView. It passes its context and view to DetailPresenter and keeps its
 * own reference to the view with that narrower type.
 */
package com.evdanix.community.ui.detail.presenter;

import android.content.Context;

import com.evdanix.community.ui.base.presenter.DetailPresenter;
import com.evdanix.community.ui.detail.view.DetailBaseView;

public class DetailBasePresenter extends DetailPresenter {

    private DetailBaseView view;

    public DetailBasePresenter(Context context, DetailBaseView detailView) {
        super(context, detailView);
        this.view = detailView;
    }

}
