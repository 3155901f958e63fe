/*
 * Connects a MyReplyView to MyReplyRemote. The constructor creates the remote once. Each
 * loadReplies call forwards its arguments with a fresh callback that maps onData to
 * view.onSuccess, onModel to view.onException and onFailure to view.onError.
 */
package com.evdanix.community.ui.replay.myreply.presenter;

import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.ui.replay.myreply.model.MyReplyRemote;
import com.evdanix.community.ui.replay.myreply.view.MyReplyView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class MyReplyPresenter {
    private MyReplyView view;
    private MyReplyRemote remote;

    public MyReplyPresenter(MyReplyView view) {
        this.view = view;
        this.remote = new MyReplyRemote();
    }

    /**
     * Parameters keep the remote's order: lastId, userId, count, type.
     */
    public void loadReplies(long lastId,long userId,int count,int type) {
        // Each call gets its own callback, so overlapping requests all report to the same view in
        // whatever order they complete.
        remote.loadReplies(lastId,userId,count,type,new ResultCallback<List<MyReplyBean>>(){
            @Override
            public void onData(List<MyReplyBean> data) {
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
