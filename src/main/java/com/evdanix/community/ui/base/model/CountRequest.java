/*
 * Sends collect, cancel-collect and mark-same-question requests for a topic through the
 * CommunityApi service from MultiServiceFactory.createClassBbsService, and relays each outcome to
 * a caller's ResultCallback. Each method builds its own observer: a successful payload goes to
 * onData unparsed, an error model to onModel and a Throwable to onFailure. Each hook calls super
 * first, so the base observer's handling runs before the callback. No call depends on another, and
 * nothing is cached.
 */
package com.evdanix.community.ui.base.model;

import android.content.Context;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import com.evdanix.community.api.CommunityApi;

public class CountRequest {

    public CountRequest(Context context) {
    }

    /**
     * Issues CommunityApi.collect.
     */
    public void collect(long topicId, long userId, int userType, final ResultCallback callback) {
        // The callback is not checked here; a null one throws NullPointerException only once one
        // of the hooks runs.
        MultiServiceFactory.createClassBbsService(CommunityApi.class).collect(topicId, userId, userType)
                .compose(IoMainTransformer.<String>ioMainTransformer()).subscribe(new ModelObserver<String>() {
            @Override
            protected void onSuccess(String results) {
                handleResult(results);
            }

            // handleResult is only reached from onSuccess, so success delivery can be changed
            // there without touching the override.
            protected void handleResult(String result) {
                callback.onData(result);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onModel(model);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                callback.onFailure(t);
            }
        });
    }

    /**
     * Same wiring as collect, against the cancelCollect endpoint; the String result is passed
     * through as-is, so any meaning in it is read by the caller.
     */
    public void cancelCollect(long topicId, long userId, int userType, final ResultCallback callback) {
        MultiServiceFactory.createClassBbsService(CommunityApi.class).cancelCollect(topicId, userId, userType)
                .compose(IoMainTransformer.<String>ioMainTransformer()).subscribe(new ModelObserver<String>() {
            @Override
            protected void onSuccess(String results) {
                handleResult(results);
            }

            protected void handleResult(String result) {
                callback.onData(result);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                callback.onFailure(t);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onModel(model);
            }
        });
    }

    /**
     * This is the only request here typed Integer, so the callback receives an Integer. It also
     * takes bbsId, before userType.
     */
    public void markSameQuestion(long topicId,int userId, long bbsId, int userType, final ResultCallback callback) {
        // userId is an int here while the other requests take long, so a long id has to be
        // narrowed by the caller before this call.
        MultiServiceFactory.createClassBbsService(CommunityApi.class).markSameQuestion(topicId,userId,bbsId,userType)
                .compose(IoMainTransformer.<Integer>ioMainTransformer()).subscribe(new ModelObserver<Integer>() {
            @Override
            protected void onSuccess(Integer results) {
                handleResult(results);
            }

            protected void handleResult(Integer result) {
                callback.onData(result);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onModel(model);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                callback.onFailure(t);
            }
        });
    }
}
