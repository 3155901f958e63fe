/*
 * Connects an AllQuestionView to a QuestionModel created in the constructor. Each load method
 * starts a model request and maps the callback methods onto view methods. The two list loads send
 * data, BaseModel errors and throwables to onSuccess, onException and onError respectively. The
 * topic load reaches the view only on success.
 */
package com.evdanix.banji.ui.allquestion.presenter;

import com.evdanix.banji.ui.allquestion.model.QuestionModel;
import com.evdanix.banji.ui.allquestion.view.AllQuestionView;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class QuestionPresenter {

    /**
     * Held for the presenter's whole life; every response that arrives calls into this view,
     * whenever that happens.
     */
    private AllQuestionView view;
    private QuestionModel model;


    public QuestionPresenter(AllQuestionView view) {
        this.view=view;
        model=new QuestionModel();
    }
    /**
     * classId, state, perPage and page are forwarded unchanged; paging is left to the caller.
     */
    public void loadQuestions(long classId, int state, int perPage, int page){
        model.getQuestions(classId, state, perPage, page, new ResultCallback<List<QuestionTieBean>>() {
            @Override
            public void onData(List<QuestionTieBean> data) {
                view.onSuccess(data);
            }

            @Override
            public void onModel(BaseModel model) {
                view.onException(model);
            }

            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }
        });
    }
    /**
     * Same mapping as loadQuestions, with status passed on to the model as well.
     */
    public void loadQuestionsWithStatus(long classId, int state, int perPage, int page,int status){
        model.getQuestionsWithStatus(classId, state, perPage, page, status,new ResultCallback<List<QuestionTieBean>>() {
            @Override
            public void onData(List<QuestionTieBean> data) {
                view.onSuccess(data);
            }

            @Override
            public void onModel(BaseModel model) {
                view.onException(model);
            }

            @Override
            public void onFailure(Throwable e) {
                view.onError(e);
            }
        });
    }
    /**
     * teacherId is handed to the model as its scId argument, so the topic request is keyed by
     * class, teacher and topic.
     */
    public void loadHomePageTopic(long classId, long teacherId, int topicId){
        model.getHomePageTopic(classId, teacherId, topicId,new ResultCallback<HomePageTopicsBean>() {
            @Override
            public void onData(HomePageTopicsBean data) {
                view.showAnswerPopup(data);
            }

            // Errors for the topic request are dropped; the view is called only on success,
            // through showAnswerPopup.
            @Override
            public void onModel(BaseModel model) {
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
