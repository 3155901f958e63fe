/*
 * Fetches one page of collected posts from the CommunityApi service built by MultiServiceFactory
 * and reports the outcome through a ResultCallback. Success gives a list, a server-side exception
 * gives the BaseModel, and a failure gives the Throwable.
 */
package com.evdanix.community.ui.replay.collect.request;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.CollectBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class CollectRequest {
    public void requestCollects(int page, int size, long userId, int userType, final ResultCallback<List<CollectBean>> callback){
        MultiServiceFactory
                .createClassBbsService(CommunityApi.class)
                .getCollectList(page,size,userId,userType)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The success payload arrives as Object and is cast unchecked to a list of
                        // CollectBean before being handed to the callback.
                        deliverList((List<CollectBean>) data);
                    }

                    protected void deliverList(List<CollectBean> data) {
                        callback.onData(data);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The base handler runs before the callback is told; onError keeps the
                        // same order.
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }
}
