package com.evdanix.banji.ui.myclass.view;

import com.evdanix.community.entity.AllAnswerBean;

import duia.duiaapp.core.net.BaseModel;

import java.util.List;

/**
 * View side of a class's answer list: the answers of a page, a server refusal, or a failure.
 */
public interface AnswerView {

    void onSuccess(List<AllAnswerBean> answers);

    void onException(BaseModel model);

    void onError(Throwable e);
}
