/*
 * Keeps a NewsDetailView and a MyNewsModel, and asks the model for one message by id. All three
 * callback methods are empty, so nothing reacts to the reply, and the method returns whatever
 * MyNewsModel.getNewsDetail returns.
 */
package com.evdanix.banji.ui.mynews.presenter;

import com.evdanix.banji.entity.MyNewsBean;
import com.evdanix.banji.ui.mynews.model.MyNewsModel;
import com.evdanix.banji.ui.mynews.view.NewsDetailView;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

public class NewsDetailPresenter {

    NewsDetailView view;
    private MyNewsModel model;

    public NewsDetailPresenter(NewsDetailView view) {
        this.view = view;
        model = new MyNewsModel();
    }

    //获取消息详情
    public MyNewsBean getNewsDetail(int id) {
        return model.getNewsDetail(id, new ResultCallback<MyNewsBean>() {
            @Override
            public void onData(MyNewsBean data) {
            }

            @Override
            public void onModel(BaseModel baseModel) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Clears the stored view reference.
     */
    public void detachView() {
        view = null;
    }
}
