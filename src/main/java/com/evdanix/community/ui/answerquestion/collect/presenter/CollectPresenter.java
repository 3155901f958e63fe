/*
 * Connects the collect screen's view to CollectRequest. loadCollects forwards its paging arguments
 * and maps the request's callback onto the view's onSuccess and onError. The view and context
 * given to the constructor are kept for the presenter's whole life.
 */
package com.evdanix.community.ui.answerquestion.collect.presenter;

import android.content.Context;

import com.evdanix.community.api.ResultCallback;
import com.evdanix.community.entity.AnswerQuestionCollectBean;
import com.evdanix.community.ui.answerquestion.collect.model.CollectRequest;
import com.evdanix.community.ui.answerquestion.collect.ui.CollectView;

import java.util.List;

public class CollectPresenter {
    private CollectView view;
    private CollectRequest request;
    private Context context;

    public CollectPresenter(CollectView view,Context context) {
        this.view = view;
        // Each presenter owns its own request object.
        request = new CollectRequest();
        this.context = context;
    }

    public void loadCollects(String userId,int pageSize,int pageIndex,String groupIds) {
        // The context is handed to the request along with the paging arguments; results come back
        // on the main thread.
        request.fetchCollects(context,userId,pageSize,pageIndex,groupIds, new ResultCallback<List<AnswerQuestionCollectBean>>() {
            @Override
            public void onSuccess(List<AnswerQuestionCollectBean> result) {
                // The list goes to the view unchanged.
                view.onSuccess(result);
            }

            @Override
            public void onError(Throwable throwable) {
                view.onError(throwable);
            }
        });
    }
}
