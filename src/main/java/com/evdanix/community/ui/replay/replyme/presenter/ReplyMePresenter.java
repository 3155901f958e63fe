/*
 * Connects a ReplyMeView to ReplyMeRemote. The constructor creates the remote once. Each
 * loadReplies call forwards its arguments with a fresh callback that maps onData to
 * view.onSuccess, onModel to view.onException and onFailure to view.onError.
 */
package com.evdanix.community.ui.replay.replyme.presenter;

import com.evdanix.community.entity.ReplyMeBean;
import com.evdanix.community.ui.replay.replyme.model.ReplyMeRemote;
import com.evdanix.community.ui.replay.replyme.view.ReplyMeView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class ReplyMePresenter {
    private ReplyMeView view;
    private ReplyMeRemote remote;

    public ReplyMePresenter(ReplyMeView view) {
        this.view = view;
        this.remote = new ReplyMeRemote();
    }

    /**
     * Parameters keep the remote's order: lastId, userId, count, type.
     */
    public void loadReplies(long lastId,long userId,int count,int type) {
        // Each call gets its own callback, so overlapping requests all report to the same view in
        // whatever order they complete.
        remote.loadReplies(lastId,userId,count,type, new ResultCallback<List<ReplyMeBean>>(){
            @Override
            public void onData(List<ReplyMeBean> data) {
                view.onSuccess(data);
            }

            @Override
            public void onModel(BaseModel model) {
                view.onException(model);
            }

            @Override
            public void onFailure(Throwable throwable) {
                view.onError(throwable);
            }
        });
    }
}
