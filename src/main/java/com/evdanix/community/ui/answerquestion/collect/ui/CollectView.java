/*
 * Receives the collected items list on success, or the failure cause, from the presenter.
 */
package com.evdanix.community.ui.answerquestion.collect.ui;

import com.evdanix.community.entity.AnswerQuestionCollectBean;

import java.util.List;

/**
 * 收藏视图
 */

public interface CollectView {
    void onSuccess(List<AnswerQuestionCollectBean> list);
    void onError(Throwable throwable);
}
