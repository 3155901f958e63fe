package com.evdanix.community.ui.solution.data;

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

/**
 * Fetches solution topics and caches the last non-empty result for each forum, child forum and
 * user combination.
 */
@NBSInstrumented
public class SolutionTopicRepository extends CachedRequest {

    public SolutionTopicRepository(Context context) {
        super(context);
    }

    public List<HomePageTopicsBean> loadCachedTopics(long bbsId, long childBbsId, long userId) {

        // The key is a plain concatenation with no separator: bbsId 1, childBbsId 2, userId 34
        // gives "1solutionCell234". It must match the key written in handleTopics.
        String cachedTopics = cache.getString(bbsId + "solutionCell" + childBbsId + userId);
        Type type = new TypeToken<List<HomePageTopicsBean>>() {
        }.getType();
        return NBSGsonInstrumentation.fromJson(new Gson(), cachedTopics, type);
    }

    public void loadTopics(int page, int count, long bbsId, long childBbsId, long userId, int userType, final ResultCallback<List<HomePageTopicsBean>> resultCallback) {

        // without a child forum the request omits it
        (childBbsId == 0
                ? MultiServiceFactory.createClassBbsService(CommunityApi.class).getSolutionTopics(page, count, bbsId, userId, userType)
                : MultiServiceFactory.createClassBbsService(CommunityApi.class).getSolutionTopicsWithChildBbs(page, count, bbsId, childBbsId, userId, userType))
                .compose(IoMainTransformer.<List<HomePageTopicsBean>>ioMainTransformer())
                .subscribe(new ModelObserver<List<HomePageTopicsBean>>() {
                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> list) {
                        handleTopics(list);
                    }

                    protected void handleTopics(List<HomePageTopicsBean> topicsBeans) {
                        // Only a non-empty first page is cached; null, empty and later pages leave the
                        // previous list in the cache. The callback still receives them as they came.
                        if (page == 1 && topicsBeans != null && topicsBeans.size() > 0) {
                            cache.put(bbsId + "solutionCell" + childBbsId + userId, NBSGsonInstrumentation.toJson(new Gson(), topicsBeans));
                        }
                        resultCallback.onData(topicsBeans);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        // Both failure paths run the superclass handling first and then report
                        // through their own callback: onModel for an error model, onFailure for a
                        // throwable.
                        super.onException(baseModel);
                        resultCallback.onModel(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        resultCallback.onFailure(e);
                    }
                });
    }

}
