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
    public DataCache cache;

    public TopicsRequest(Context context) {
        cache = DataCache.getInstance(context);
    }

    /**
     * Fetches top topics and caches the raw JSON; a classId of 0 selects the non-class endpoint.
     */
    public void loadTopTopics(final long id, final long classId, final long tagId, final int filter, final ResultCallback callback) {
        Observable<BaseModel<List<HomePageTopicsBean>>> observable;
        if (0 != classId) {
            observable = MultiServiceFactory.createQuaternaryService(CommunityApi.class).getClassTopTopics(id,classId,tagId,filter);
        } else {
            observable = MultiServiceFactory.createQuaternaryService(CommunityApi.class).getTopTopics(id,tagId,filter);
        }
        // Both endpoints yield the same list type, so one observer handles either.
        observable.compose(IoMainTransformer.<List<HomePageTopicsBean>>ioMainTransformer()).subscribe(new ModelObserver<List<HomePageTopicsBean>>() {
            @Override
            protected void onSuccess(List<HomePageTopicsBean> results) {
                handleTopics(results);
            }

            protected void handleTopics(List<HomePageTopicsBean> results) {
                if (results != null) {
                    // The key is plain concatenation with no separators: id 12, classId 3, tagId
                    // 45 gives "12toptopics345". A null list leaves any earlier entry in place.
                    cache.put(id + "toptopics" + classId + tagId, new Gson().toJson(results));
                }
                // Runs even when results is null, so callbacks must accept null.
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

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

        });
    }

}
