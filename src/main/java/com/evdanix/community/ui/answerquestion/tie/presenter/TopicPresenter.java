/*
 * Connects a TopicView to TopicListModel. loadTopics passes the paging and group arguments, plus
 * the Context stored at construction, to the model, then relays its success or error to the view.
 * Because the model delivers on the main thread, the view callbacks run there too.
 */
package com.evdanix.community.ui.answerquestion.tie.presenter;

import android.content.Context;

import com.evdanix.community.api.ResultCallback;
import com.evdanix.community.ui.answerquestion.tie.model.TopicListModel;
import com.evdanix.community.ui.answerquestion.tie.ui.TopicView;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;

import java.util.List;

public class TopicPresenter {
    private TopicView view;
    private TopicListModel model;
    private Context context;

    public TopicPresenter(TopicView view, Context context) {
        this.view = view;
        model = new TopicListModel();
        this.context = context;
    }

    public void loadTopics(String userId, int pageSize, int pageIndex, String groupIds)
    {
        // The view is called without a null check, so the view given to the constructor must stay
        // usable until the request finishes.
        model.loadTopics(context, userId, pageSize, pageIndex, groupIds, new ResultCallback<List<MyTopic>>() {
            @Override
            public void onSuccess(List<MyTopic> data) {
                    view.onSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }
        });
    }
}
