/*
 * Requests one page of the current user's replies from the community BBS service and reports the
 * result through a ResultCallback. The getMyReplies call is composed with IoMainTransformer. A
 * ModelObserver then sends a parsed list to onData, a BaseModel-level exception to onModel and a
 * thrown error to onFailure.
 */
package com.evdanix.community.ui.replay.myreply.model;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.MyReplyBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class MyReplyRemote {
    /**
     * The four request arguments reach getMyReplies unchanged. The callback is dereferenced in
     * every outcome, so a null callback fails when the response arrives.
     */
    public void loadReplies(long lastId,long userId,int count, final int type, final ResultCallback<List<MyReplyBean>> callback) {
        MultiServiceFactory
                .createClassBbsService(CommunityApi.class)
                .getMyReplies(lastId,userId,count,type)
                .compose(IoMainTransformer.<List<MyReplyBean>> ioMainTransformer())
                .subscribe(new ModelObserver<List<MyReplyBean>>(){
                    @Override
                    protected void onSuccess(List<MyReplyBean> model) {
                        deliverReplies(model);
                    }

                    protected void deliverReplies(List<MyReplyBean> model) {
                        callback.onData(model);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The superclass handler runs before the callback, so ModelObserver's own
                        // handling comes first.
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
