/*
 * Loads pages of choice topics from one of two CommunityApi endpoints, keeps the first page in
 * DataCache as Gson JSON, and relays each page to a ResultCallback. getCachedTopics reads that
 * same JSON back through a TypeToken. lastId records the id of the last topic on the latest
 * non-empty page. lastId starts at 0 and is set before onData runs, so getLastId inside the
 * callback already returns the new value.
 */
package com.evdanix.community.ui.choice.model;

import android.content.Context;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.model.CachedRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.List;

public class ChoiceTopicsRequest extends CachedRequest {
    /**
     * Shared by every load on this instance, so two loads running at once overwrite each other's
     * value; setLastId lets a caller set it back.
     */
    private long lastId;

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public ChoiceTopicsRequest(Context context) {
        super(context);
    }


    /**
     * The key is bbsId + "choicetopics" + childBbsId + userId; for bbsId 7, childBbsId 0 and
     * userId 2 it is "7choicetopics02".
     */
    public List<HomePageTopicsBean> getCachedTopics(long bbsId, long childBbsId, long userId) {
        //获取本地缓存的数据
        String caches = cache.get(bbsId + "choicetopics" + childBbsId + userId);
        // The anonymous TypeToken subclass keeps the element type List<HomePageTopicsBean>, which
        // a plain List.class would lose to erasure.
        Type type = new TypeToken<List<HomePageTopicsBean>>(){}.getType();
        return new Gson().fromJson(caches,type);
    }

    /**
     * A childBbsId of 0 selects the endpoint without a child forum; lastTopicId and count page the
     * list.
     */
    public void loadChoiceTopics(long lastTopicId, int count, long bbsId, long childBbsId, long userId, int userType, final ResultCallback callback) {
        // Starts as null, but both branches assign it before use.
        Observable<BaseModel<List<HomePageTopicsBean>>> observable=null;
        if (0 == childBbsId) {
            observable= MultiServiceFactory.createClassBbsService(CommunityApi.class).getChoiceTopics(lastTopicId, count, bbsId, userId, userType);
        } else {
            observable= MultiServiceFactory.createClassBbsService(CommunityApi.class).getClassChoiceTopics(lastTopicId, count, bbsId, childBbsId, userId, userType);
        }

        observable.compose(IoMainTransformer.<List<HomePageTopicsBean>>ioMainTransformer()).subscribe(new ModelObserver<List<HomePageTopicsBean>>() {
                    @Override
                    protected void onSuccess(List<HomePageTopicsBean> results) {
                        handleTopics(results);
                    }

                    protected void handleTopics(List<HomePageTopicsBean> results) {
                        if (results != null) {
                            // The same key that getCachedTopics reads; only the first page is cached.
                            if (lastTopicId == 0) cache.put(bbsId + "choicetopics" + childBbsId + userId, new Gson().toJson(results));
                            if (!results.isEmpty()) {
                                // ChoiceTopicsRequest.this reaches the outer instance from inside
                                // the observer; for page ids 90, 85 and 80, lastId becomes 80, and
                                // an empty list keeps the earlier value.
                                ChoiceTopicsRequest.this.setLastId(results.get(results.size() - 1).getId());
                            }
                        }
                        callback.onData(results);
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
