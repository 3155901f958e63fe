/*
 * Fetches question-and-answer topic pages from the class board service. It keeps the latest
 * non-empty page for each board, child board and user as JSON in the inherited cache. fetchTopics
 * picks the endpoint by whether childBbsId is 0 and passes the call through IoMainTransformer. On
 * success it stores the page and records its last topic id, then passes the outcome to the
 * ResultCallback. loadCache reads the same key back and parses it into a list.
 */
package com.evdanix.community.ui.queanswer.repository;

import android.content.Context;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.model.CachedRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import java.lang.reflect.Type;
import java.util.List;

@NBSInstrumented
public class QuestionAnswerDataSource extends CachedRequest {
    /**
     * The presenter also reads this to build the same key when it drops an entry.
     */
    public final String cacheKey="questionAnswerData";
    /**
     * Updated only by non-empty pages, so an empty page leaves the earlier value in place.
     */
    private long lastId;

    public QuestionAnswerDataSource(Context context) {
        super(context);
    }

    public List<HomePageTopicsBean> loadCache(long bbsId,long childBbsId,long userId) {
        // The key is bbsId, cacheKey, childBbsId and userId concatenated as text, matching the key
        // fetchTopics writes.
        String cached = cache.get(bbsId+cacheKey+childBbsId+userId);
        Type type = new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        Gson gson = new Gson();
        // gson is always a Gson, so parsing goes through NBSGsonInstrumentation.fromJson.
        List<HomePageTopicsBean> list = (List<HomePageTopicsBean>) (!(gson instanceof Gson) ? gson.fromJson(cached, type)
                : NBSGsonInstrumentation.fromJson(gson, cached, type));
        return list;
    }


   //加载新话题
    public void fetchTopics(long lastTopicId, int count, final long bbsId, final long childBbsId,final long userId,int userType, final ResultCallback callback) {
        (childBbsId == 0
                ? MultiServiceFactory.createClassBbsService(CommunityApi.class).getQuestionAnswerTopics(lastTopicId,count,bbsId,userId,userType)
                : MultiServiceFactory.createClassBbsService(CommunityApi.class).getQuestionAnswerTopicsWithChildBbs(lastTopicId,count,bbsId,childBbsId,userId,userType))
                .compose(IoMainTransformer.<List<HomePageTopicsBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<HomePageTopicsBean>>() {
                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> homePageTopicsBeanList) {
                        handleTopics( homePageTopicsBeanList);
                    }
                    // Only a non-null, non-empty page overwrites the cache and lastId. An empty
                    // page leaves both unchanged, but it still goes to the callback, where the
                    // presenter may clear the cache.
                    protected void handleTopics(List<HomePageTopicsBean> problemBeanList) {
                        if(null !=problemBeanList &&problemBeanList.size()>0){
                            Gson gson = new Gson();
                            // For example, bbsId 7, childBbsId 0 and userId 2 give
                            // "7questionAnswerData02".
                            cache.put(bbsId+cacheKey+childBbsId+userId, !(gson instanceof Gson) ? gson.toJson(problemBeanList)
                                    : NBSGsonInstrumentation.toJson(gson, problemBeanList));
                            // The last element marks the page boundary. For example, ids 31, 30
                            // and 28 set lastId to 28.
                            setLastId(problemBeanList.get(problemBeanList.size()-1).getId());
                        }
                        callback.onData(problemBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The observer's own error handling runs first, then the callback's
                        // onFailure.
                        super.onError(e);
                        callback.onFailure(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // A non-success model from the server is handled by the observer first,
                        // then forwarded as onModel.
                        super.onException(baseModel);
                        callback.onModel(baseModel);
                    }
                });
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }
}
