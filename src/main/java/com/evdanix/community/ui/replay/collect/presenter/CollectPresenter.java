/*
 * Connects CollectRequest to a CollectView: loadCollects passes paging and user parameters to the
 * request and maps its three callback outcomes to the view's onSuccess, onException and onError.
 */
package com.evdanix.community.ui.replay.collect.presenter;

import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.ui.replay.collect.request.CollectRequest;
import com.evdanix.community.ui.replay.collect.view.CollectView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class CollectPresenter {
    private CollectRequest request;
    private CollectView view;

    /**
     * The view is fixed at construction, and every callback result goes straight to it.
     */
    public CollectPresenter(CollectView view){
        this.view=view;
        request=new CollectRequest();
    }

    public void loadCollects(int page, int size, long userId, int userType){
        request.requestCollects(page,size,userId,userType, new ResultCallback<List<CollectBean>>() {
            @Override
            public void onData(List<CollectBean> data) {
                view.onSuccess(data);
            }

            @Override
            public void onModel(BaseModel model) {
                view.onException(model);
            }

            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }
        });
    }
}
