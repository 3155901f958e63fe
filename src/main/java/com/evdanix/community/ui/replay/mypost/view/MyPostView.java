/*
 * Callbacks the presenter calls for the two list requests. Each list has a success method that
 * receives a page of data, an exception method that receives a BaseModel and an error method that
 * receives a Throwable.
 */
package com.evdanix.community.ui.replay.mypost.view;

import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;

import duia.duiaapp.core.net.BaseModel;

import java.util.List;

public interface MyPostView {


    void onSuccess(List<MyPostBean> data);
    void onError(Throwable e);

    void onSameQuestionSuccess( List<MySameQuestionBean> data);
    void onSameQuestionError(Throwable e);

    void onException(BaseModel baseModel);
    void onSameQuestionException(BaseModel baseModel);

}
