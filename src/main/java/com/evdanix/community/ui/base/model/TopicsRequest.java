/*
 * Fetches a forum's top topics from one of two CommunityApi endpoints, stores the returned list as
 * Gson JSON in DataCache, then hands the list to the caller's ResultCallback. loadTopTopics picks
 * the endpoint, and the anonymous ModelObserver writes the cache before calling onData, so a
 * callback that reads the cache sees the fresh entry. Error models go to onModel and Throwables to
 * onFailure, each after the base observer's hook runs.
 */
package com.evdanix.community.ui.base.model;

import android.content.Context;

import com.evdanix.community.api.CommunityApi;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.google.gson.Gson;

import duia.duiaapp.core.cache.DataCache;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;
import duia.duiaapp.core.net.ResultCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class TopicsRequest {
    /**
     * Set in the constructor from DataCache.getInstance, as in CachedRequest, though this class
     * does not extend it.
     */
    public DataCache cache;

    public TopicsRequest(Context context) {
        cache = DataCache.getInstance(context);
    }

    /**
     * Fetches top topics and caches the raw JSON; a childBbsId of 0 selects the endpoint without a
     * child forum.
     */
    public void loadTopTopics(final long bbsId, final long childBbsId, final long userId, final int userType, final ResultCallback callback) {
        // Both endpoints return the same BaseModel<List<HomePageTopicsBean>> type, so one observer
        // serves either branch.
        Observable<BaseModel<List<HomePageTopicsBean>>> observable;
        if (0 != childBbsId) {
            observable = MultiServiceFactory.createClassBbsService(CommunityApi.class).getClassTopTopics(bbsId,childBbsId,userId,userType);
        } else {
            observable = MultiServiceFactory.createClassBbsService(CommunityApi.class).getTopTopics(bbsId,userId,userType);
        }
        observable.compose(IoMainTransformer.<List<HomePageTopicsBean>>ioMainTransformer()).subscribe(new ModelObserver<List<HomePageTopicsBean>>() {
            @Override
            protected void onSuccess(List<HomePageTopicsBean> results) {
                handleTopics(results);
            }

            protected void handleTopics(List<HomePageTopicsBean> results) {
                if (results != null) {
                    // The key is plain concatenation with no separators: bbsId 12, childBbsId 3,
                    // userId 45 gives "12toptopics345". A null list leaves any earlier entry in
                    // place.
                    cache.put(bbsId + "toptopics" + childBbsId + userId, new Gson().toJson(results));
                }
                // onData runs even for a null list, so the callback has to accept null.
                callback.onData(results);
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

            // Only delegates to super; the Disposable is not stored here.
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

        });
    }

}
