/*
 * Connects the reply screen's view to ReplyRequest. loadReplies forwards its paging arguments and
 * maps the request's callback onto the view's onSuccess and onError. The view and context given to
 * the constructor are kept for the presenter's whole life.
 */
package com.evdanix.community.ui.answerquestion.reply.presenter;

import android.content.Context;

import com.evdanix.community.api.ResultCallback;
import com.evdanix.community.entity.AnswerQuestionReplyBean;
import com.evdanix.community.ui.answerquestion.reply.model.ReplyRequest;
import com.evdanix.community.ui.answerquestion.reply.ui.ReplyView;

import java.util.List;

public class ReplyPresenter {
    private ReplyView view;
    private ReplyRequest request;
    private Context context;

    public ReplyPresenter(ReplyView view,Context context) {
        this.view = view;
        // Each presenter owns its own request object.
        request = new ReplyRequest();
        this.context = context;
    }

    public void loadReplies( String userId,int pageSize,int pageIndex,String groupIds) {
        // The context is handed to the request along with the paging arguments; results come back
        // on the main thread.
        request.fetchReplies(context,userId,pageSize,pageIndex,groupIds, new ResultCallback<List<AnswerQuestionReplyBean>>() {
            @Override
            public void onSuccess(List<AnswerQuestionReplyBean> result) {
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
