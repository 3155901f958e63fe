/*
 * Sends topic actions to the CommunityApi service obtained on each call from
 * MultiServiceFactory.createClassBbsService: favour, comment, closing or reopening discussion, and
 * deletion. The outcome goes to a ResultCallback. All five methods share one shape: the String
 * observable is composed with IoMainTransformer and subscribed with an anonymous ModelObserver.
 * Its onSuccess hands the payload to onData, its onException passes the error model to onModel,
 * and its onError passes the Throwable to onFailure. Each override calls super before the
 * callback, so the base observer's handling runs first. No call depends on another.
 */
package com.evdanix.community.ui.base.model;

import android.content.Context;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import com.evdanix.community.api.CommunityApi;

public class InteractionRequest {
    private Context context;

    public InteractionRequest(Context context) {
        this.context = context;
    }

    /**
     * The favour result String goes to the callback untouched; this class neither parses it nor
     * tracks whether a topic is already favoured.
     */
    public void favour(long topicId, long userId, int userType, final ResultCallback callback) {
        MultiServiceFactory.createClassBbsService(CommunityApi.class).favour(topicId, userId, userType)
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
     * Arguments go to the service in this method's own order; topicId, replyId, userId and bbsId
     * are all long, so swapping two of them still compiles.
     */
    public void postComment(long topicId, long replyId, long userId, int userType, String source, String commentStr, long bbsId, final ResultCallback callback) {
        // source and commentStr are passed on without checks here, so empty or null text reaches
        // the request unchanged.
        MultiServiceFactory.createClassBbsService(CommunityApi.class).postComment(topicId, replyId, userId, userType, source, commentStr, bbsId)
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
     * Closes the discussion of a topic; the result is the raw String from the server.
     */
    public void closeDiscussion(long topicId, long userId, int userType, final ResultCallback callback) {
        // Takes the same three ids as favour, openDiscussion and deleteTopic; only the
        // CommunityApi method differs.
        MultiServiceFactory.createClassBbsService(CommunityApi.class).closeDiscussion(topicId, userId, userType)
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
     * Counterpart of closeDiscussion with identical wiring; only the endpoint changes.
     */
    public void openDiscussion(long topicId, long userId, int userType, final ResultCallback callback) {
        MultiServiceFactory.createClassBbsService(CommunityApi.class).openDiscussion(topicId, userId, userType)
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
     * Deletion is reported only through the callback; no local list or cache is updated here, so
     * refreshing any view that still shows the topic is left to the caller.
     */
    public void deleteTopic(long topicId, long userId, int userType, final ResultCallback callback) {
        MultiServiceFactory.createClassBbsService(CommunityApi.class).deleteTopic(topicId, userId, userType)
                .compose(IoMainTransformer.<String>ioMainTransformer()).subscribe(new ModelObserver<String>() {
            @Override
            protected void onSuccess(String results) {
                handleResult(results);
            }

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
}
