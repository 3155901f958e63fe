/*
 * Connects MyPostView to MyPostModel. Each load call forwards its arguments to the model and maps
 * the three callback outcomes onto the matching view methods. The same-question list has its own
 * set of view methods.
 */
package com.evdanix.community.ui.replay.mypost.presenter;

import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.ui.replay.mypost.model.MyPostModel;
import com.evdanix.community.ui.replay.mypost.view.MyPostView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class MyPostPresenter {

    private MyPostView view;
    private MyPostModel model;

    /**
     * The view is kept for the presenter's whole lifetime and receives every result; each
     * presenter creates its own model.
     */
    public MyPostPresenter(MyPostView view) {
        this.view = view;
        model = new MyPostModel();
    }


    public void loadMyPosts(long lastid, int limit, long uid, int ut, int postType) {
        model.fetchMyPosts(lastid, limit, uid, ut, postType, new ResultCallback<List<MyPostBean>>() {
            @Override
            public void onData(List<MyPostBean> data) {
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


    /**
     * Results go to the onSameQuestion view methods, so the view can tell them apart from post
     * results that arrive through the same presenter.
     */
    public void loadSameQuestions(long lastid, long uid, int limit) {
        model.fetchSameQuestions(lastid, uid, limit, new ResultCallback<List<MySameQuestionBean>>() {
            @Override
            public void onData(List<MySameQuestionBean> data) {
                view.onSameQuestionSuccess(data);
            }

            @Override
            public void onModel(BaseModel model) {
                view.onSameQuestionException(model);
            }

            @Override
            public void onFailure(Throwable e) {
                view.onSameQuestionError(e);
            }
        });
    }
}
