/*
 * Receives the replies list on success, or the failure cause, from the presenter.
 */
package com.evdanix.community.ui.answerquestion.reply.ui;

import com.evdanix.community.entity.AnswerQuestionReplyBean;

import java.util.List;

/**
 * 答疑回复视图
 */

public interface ReplyView {
    void onSuccess(List<AnswerQuestionReplyBean> list);
    void onError(Throwable t);
}
