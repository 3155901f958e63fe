package com.evdanix.banji.ui.allquestion.view;

import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;

import duia.duiaapp.core.net.BaseModel;

import java.util.List;

/**
 * View side of one question list of a class (waiting or answered): a page of questions, a server
 * refusal, a failure, and one question with the teacher's answers (showAnswerPopup).
 */
public interface AllQuestionView {

    void onSuccess(List<QuestionTieBean> questions);

    void onException(BaseModel model);

    void onError(Throwable e);

    void showAnswerPopup(HomePageTopicsBean topic);
}
