/*
 * Connects an AnswerView to ClassRemoteSource. loadAnswers maps the three callback outcomes onto
 * the view's onSuccess, onException and onError. loadMyClasses starts a cache refresh that
 * delivers no result. detachView drops the view so that late responses are discarded.
 */
package com.evdanix.banji.ui.myclass.presenter;

import com.evdanix.community.entity.AllAnswerBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import com.evdanix.banji.ui.myclass.model.ClassRemoteSource;
import com.evdanix.banji.ui.myclass.view.AnswerView;

import java.util.List;

public class ClassAnswerPresenter {
    private AnswerView view;
    private ClassRemoteSource model;

    public ClassAnswerPresenter(AnswerView view) {
        this.view = view;
        model = new ClassRemoteSource();
    }

    public void loadAnswers(int category, long categoryId, long problemId, int pageNum) {
        model.loadAnswers(category, categoryId, problemId, pageNum, new ResultCallback<List<AllAnswerBean>>() {
            @Override
            public void onData(List<AllAnswerBean> result) {
                if (view != null) {
                    view.onSuccess(result);
                }
            }

            @Override
            public void onModel(BaseModel model) {
                if (view != null) {
                    view.onException(model);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.onError(e);
                }
            }
        });
    }

    public void loadMyClasses() {
        // The result is written only to the local class table; the view is not notified.
        model.loadMyClasses();
    }

    public void detachView() {
        view = null;
    }
}
