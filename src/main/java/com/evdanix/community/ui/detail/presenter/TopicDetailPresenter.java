/*
 * Turns topic-detail actions into model requests and updates the TopicDetailView from their
 * results. Each method builds a ResultCallback: success calls a view method, some BaseModel states
 * show their state info as a toast, and failures change nothing. The view is stored at
 * construction, and a TopicDetailModel made for the same context carries out the requests.
 */
package com.evdanix.community.ui.detail.presenter;

import android.content.Context;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.presenter.DetailPresenter;
import com.evdanix.community.ui.detail.model.TopicDetailModel;
import com.evdanix.community.ui.detail.view.TopicDetailView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

public class TopicDetailPresenter extends DetailPresenter {

    private TopicDetailView view;
    private TopicDetailModel model;

    public TopicDetailPresenter(Context context, TopicDetailView detailView) {
        super(context, detailView);
        this.view = detailView;
        this.model = new TopicDetailModel(context);
    }


    /**
     * On success, closes the detail screen and hands reportType back to the view.
     */
    public void deleteTopic(long topicId, long userId, int userType, final int reportType) {
        model.deleteTopic(topicId, userId, userType, new ResultCallback() {
            @Override
            public void onData(Object result) {
                view.finishDetail(reportType);
            }

            @Override
            public void onModel(BaseModel model) {
                // Only state 203 shows its message. Any other state is dropped without feedback.
                if (model.getState() == 203) {
                    view.infoToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * discussId is final so the callback can pass the same id to onDiscuss.
     */
    public void addDiscuss(final long discussId, long userId, int userType) {
        model.openDiscussion(discussId, userId, userType, new ResultCallback() {
            @Override
            public void onData(Object result) {
                view.onDiscuss(discussId);
            }

            @Override
            public void onModel(BaseModel model) {
                // Every state except -1 shows its state info: 203 shows a toast, while -1 stays
                // silent.
                if (model.getState() != -1) {
                    view.infoToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    public void removeDiscuss(final long discussId, long userId, int userType) {
        // Any successful reply marks the discussion of discussId closed; the content of the result
        // is not checked.
        model.closeDiscussion(discussId, userId, userType, new ResultCallback() {
            @Override
            public void onData(Object result) {
                view.offDiscuss(discussId);
            }

            @Override
            public void onModel(BaseModel model) {
                // Same rule as in addDiscuss: any state but -1 produces a toast.
                if (model.getState() != -1) {
                    view.infoToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Reloads the topic and gives the new bean, which may be null, to updateDate. Error states and
     * failures leave the view as it is.
     */
    public void refreshTopic(long topicId, long userId, int userType) {
        model.loadTopicDetail(topicId, userId, userType, new ResultCallback<HomePageTopicsBean>() {
            @Override
            public void onData(HomePageTopicsBean result) {
                view.updateDate(result);
            }

            @Override
            public void onModel(BaseModel model) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    public void deleteAddedQuestion(long bbsId, long questionId, long userId, int userType) {
        // On success the whole detail is refreshed; the reply string itself is not read.
        model.deleteAddedQuestion(bbsId, questionId, userId, userType, new ResultCallback<String>() {
            @Override
            public void onData(String result) {
                view.refreshDetail();
            }

            @Override
            public void onModel(BaseModel model) {
                // As in deleteTopic, only state 203 is shown to the user.
                if (model.getState() == 203) {
                    view.infoToast(model.getStateInfo());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

    }

}
