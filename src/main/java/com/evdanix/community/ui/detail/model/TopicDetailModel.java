/*
 * Fetches one topic's detail and deletes an added question through the class-forum service. Each
 * result goes to a ResultCallback. Both requests build a CommunityApi service and switch threads
 * with IoMainTransformer. A success goes to onData, a BaseModel from onException goes to onModel,
 * and a Throwable from onError goes to onFailure. A fetched topic is also written as JSON into the
 * shared DataCache before the callback runs.
 */
package com.evdanix.community.ui.detail.model;

import android.content.Context;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.model.InteractionRequest;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import duia.duiaapp.core.cache.DataCache;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

public class TopicDetailModel extends InteractionRequest {

    private Context context;

    /**
     * Filled once in the constructor, so every request made by this model writes to the same
     * DataCache instance.
     */
    public DataCache cache;

    public TopicDetailModel(Context context) {
        super(context);
        this.context = context;
        // Runs after this.context is assigned, because getInstance is given that field.
        cache = DataCache.getInstance(this.context);

    }

    /**
     * 加载详情
     */
    public void loadTopicDetail(long topicId, long userId, int userType, final ResultCallback<HomePageTopicsBean> callback) {
        // Requests the topic for topicId as seen by userId and userType. The reply reaches the
        // callback through whichever observer method handles it.
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .getTopicDetail(topicId, userId, userType)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The cast assumes the service emits a HomePageTopicsBean; any other
                        // object throws ClassCastException here.
                        handleDetail((HomePageTopicsBean) o);
                    }

                    protected void handleDetail(HomePageTopicsBean topicsBean) {
                        if (topicsBean != null) {
                            Gson gson = new Gson();
                            // The key is "homePageBean" followed by the topic id, so id 42 gives
                            // "homePageBean42". gson is always a Gson, so the condition is false
                            // and NBSGsonInstrumentation.toJson produces the stored JSON.
                            cache.put("homePageBean" + topicsBean.getId(), !(gson instanceof Gson)
                                    ? gson.toJson(topicsBean)
                                    : NBSGsonInstrumentation.toJson(gson, topicsBean));
                        }
                        // A null topic also reaches onData, so the callback must accept null. Only
                        // non-null topics are cached.
                        callback.onData(topicsBean);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The base observer handles the BaseModel before the callback hears of it;
                        // onError follows the same order.
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }

    public void deleteAddedQuestion(long bbsId, long questionId, long userId, int userType, final ResultCallback<String>
            callback) {
        // Removes questionId from bbsId for the given user. Nothing is cached, and the reply
        // string goes straight to onData.
        MultiServiceFactory.createClassBbsService(CommunityApi.class)
                .deleteAddedQuestion(bbsId, questionId, userId, userType)
                .compose(IoMainTransformer.ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleReplies((String) o);
                    }

                    protected void handleReplies(String result) {
                        callback.onData(result);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        callback.onModel(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(e);
                    }
                });
    }
}
