/*
 * Wraps three requests on the CommunityApi class-bbs service and relays their outcome to a
 * ResultCallback. Each request is composed with IoMainTransformer and subscribed with a
 * ModelObserver. A success goes to onData, a BaseModel error goes to onModel, and a throwable goes
 * to onFailure. The error overrides call super first, so the base observer handles the error
 * before the callback sees it. Results arrive asynchronously after the method returns, never
 * inside it.
 */
package com.evdanix.banji.ui.allquestion.model;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.util.List;

public class QuestionModel {
    public void getQuestions(long classId, int state, int perPage, int page, final ResultCallback<List<QuestionTieBean>> callback){
        // The four arguments are passed straight to getQuestions; onSuccess receives an untyped
        // object and casts it to List, so element types are not checked at this point.
        MultiServiceFactory.createClassBbsService(CommunityApi.class).getQuestions(classId,state,perPage,page).compose(IoMainTransformer.ioMainTransformer()).subscribe(new ModelObserver(){
            @Override
            protected void onSuccess(Object o) {
                handleList((List) o);
            }

            protected void handleList(List<QuestionTieBean> data) {
                callback.onData(data);
            }
            @Override
            protected void onException(BaseModel baseModel) {
                // super runs before the callback, so the base observer's own error handling always
                // comes first.
                super.onException(baseModel);
                callback.onModel(baseModel);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }
        });
    }
    public void getQuestionsWithStatus(long classId, int state, int perPage, int page,int status, final ResultCallback<List<QuestionTieBean>> callback){
        // Same flow as getQuestions, with status forwarded as an extra argument to
        // getQuestionsByStatus.
        MultiServiceFactory.createClassBbsService(CommunityApi.class).getQuestionsByStatus(classId,state,perPage,page,status).compose(IoMainTransformer.ioMainTransformer()).subscribe(new ModelObserver(){
            @Override
            protected void onSuccess(Object o) {
                handleList((List) o);
            }

            protected void handleList(List<QuestionTieBean> data) {
                callback.onData(data);
            }
            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }
        });
    }

    /**
     * The callback is a raw ResultCallback, so onData receives a HomePageTopicsBean without a
     * compile-time type check on the caller's side.
     */
    public void getHomePageTopic(long classId, long scId, int topicId, final ResultCallback callback) {
        MultiServiceFactory.createClassBbsService(CommunityApi.class).getHomePageTopic(classId,scId,topicId).compose(IoMainTransformer.ioMainTransformer()).subscribe(new ModelObserver() {
            @Override
            protected void onSuccess(Object o) {
                // The payload is cast to HomePageTopicsBean before it reaches the callback.
                handleTopic((HomePageTopicsBean) o);
            }

            protected void handleTopic(HomePageTopicsBean data) {
                callback.onData(data);
            }
            @Override
            protected void onException(BaseModel baseModel) {
                super.onException(baseModel);
                callback.onModel(baseModel);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onFailure(e);
            }
        });
    }
}
