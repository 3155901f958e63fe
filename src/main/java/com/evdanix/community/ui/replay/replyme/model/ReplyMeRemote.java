/*
 * Requests one page of replies addressed to the user from the community BBS service and reports
 * the result through a ResultCallback. The getReplyMes call is composed with IoMainTransformer. A
 * ModelObserver then sends a parsed list to onData, a BaseModel-level exception to onModel and a
 * thrown error to onFailure.
 */
package com.evdanix.community.ui.replay.replyme.model;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.ReplyMeBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class ReplyMeRemote {
    /**
     * The four request arguments reach getReplyMes unchanged. The callback is dereferenced in
     * every outcome, so a null callback fails when the response arrives.
     */
    public void loadReplies(long lastId,long userId,int count, final int type, final ResultCallback<List<ReplyMeBean>> callback) {
        MultiServiceFactory
                .createClassBbsService(CommunityApi.class)
                .getReplyMes(lastId,userId,count,type)
                .compose(IoMainTransformer.<List<ReplyMeBean>> ioMainTransformer())
                .subscribe(new ModelObserver<List<ReplyMeBean>>(){
                    @Override
                    protected void onSuccess(List<ReplyMeBean> model) {
                        deliverReplies(model);
                    }

                    protected void deliverReplies(List<ReplyMeBean> model) {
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
