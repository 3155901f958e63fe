/*
 * Loads recommended courses for a sku from the HTTP cache and from the network, and reports them
 * through a SkuLoadListener. Both paths drop courses whose server type is 1 and treat an empty
 * filtered list as empty. The cache read runs synchronously and records in cacheLoaded whether it
 * delivered data. The network callbacks pass that flag as usedCache, so a caller should run the
 * cache read first.
 */
package com.evdanix.duiaapp.home.loader;

import com.evdanix.duiaapp.home.api.SkuApi;
import com.evdanix.duiaapp.home.api.SkuLoadListener;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;
import com.evdanix.duiaapp.home.contract.CourseVideoContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.core.net.HttpCacheStore;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseVideoRepository implements CourseVideoContract.CourseVideoModel {

    /**
     * True only when the last cache read delivered a non-empty list. It is shared between the two
     * load methods and reset on every cache call, including one with a null sku.
     */
    private boolean cacheLoaded;

    @Override
    public void loadCourseVideoFromCache(final SingleSkuEntity selectedSku, SkuLoadListener listener) {
        if (selectedSku != null) {
            String host = AppEnvironment.getKetangBaseUrl() + "video/getCourseList";
            // The cache key is derived from the host URL plus these parameters, so the userId and
            // skuId values must match those the entry was stored under.
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", String.valueOf(0));
            params.put("skuId", String.valueOf(selectedSku.getSkuId()));
            String cacheKey = HttpCacheStore.buildCacheKey(host, params);
            try {
                Gson gson = new Gson();
                // Any read or parse problem ends in the catch with cacheLoaded false. This
                // includes Gson returning null for null or empty JSON, which makes the getResInfo
                // call throw.
                String json = HttpCacheStore.getCache(cacheKey);
                // TypeToken keeps the full generic BaseModel type, so Gson builds
                // RecommendCourseEntity objects instead of maps.
                Type type = new TypeToken<BaseModel<List<RecommendCourseEntity>>>() {
                }.getType();
                BaseModel<List<RecommendCourseEntity>> model = gson.fromJson(json, type);
                List<RecommendCourseEntity> cacheCourses = model.getResInfo();
                if (cacheCourses == null || cacheCourses.size() <= 0) {
                    cacheLoaded = false;
                } else {
                    List<RecommendCourseEntity> showCourses = new ArrayList<>();
                    // Example: cached server types 1, 2 and 0 leave two courses. If every course
                    // has type 1, the list ends empty and nothing is reported.
                    for (RecommendCourseEntity entity : cacheCourses) {
                        if (entity.getServerType() != 1) {
                            showCourses.add(entity);
                        }
                    }
                    if (showCourses.size() > 0) {
                        // Cached data is flagged usedCache true, with requestId 0 and no sku.
                        listener.onData(
                                null,
                                showCourses,
                                0,
                                true);
                        // Set after onData returns. An exception thrown inside onData is caught
                        // below and leaves the flag false.
                        cacheLoaded = true;
                    } else {
                        cacheLoaded = false;
                    }
                }
            } catch (Exception e) {
                Log.e("LG", "getCourseVideoByCache缓存解析失败===" + e.getMessage());
                cacheLoaded = false;
            }
        } else {
            cacheLoaded = false;
        }
    }

    @Override
    public void loadCourseVideoFromNet(final SingleSkuEntity selectedSku, final SkuLoadListener listener) {
        if (selectedSku != null) {
            // The request sends the logged-in user's id and the sku id narrowed to int. Nothing is
            // requested when the sku is null.
            MultiServiceFactory.createKetangService(SkuApi.class)
                    .getCourseList(LoginUserManager.getInstance().getUserId(), selectedSku.getSkuId().intValue())
                    .compose(IoMainTransformer.<List<RecommendCourseEntity>>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object o)
                        {
                            // The raw ModelObserver hands over an Object, which is cast unchecked
                            // to the course list.
                            handleCourses((List<RecommendCourseEntity>) o);
                        }

                        protected void handleCourses(List<RecommendCourseEntity> courseResData) {
                            // Network results run through the same server type filter as the
                            // cache, and data is sent with usedCache false.
                            if (courseResData != null && courseResData.size() > 0) {

                                List<RecommendCourseEntity> showCourses = new ArrayList<>();
                                for (RecommendCourseEntity entity : courseResData) {
                                    if (entity.getServerType() != 1) {
                                        showCourses.add(entity);
                                    }
                                }
                                if (showCourses.size() > 0) {
                                    listener.onData(
                                            null,
                                            showCourses,
                                            0,
                                            false);
                                } else {
                                    // When every course was filtered out, the empty result carries
                                    // cacheLoaded. This lets the listener keep a list it already
                                    // showed from cache.
                                    listener.onEmpty(
                                            null,
                                            0,
                                            cacheLoaded);
                                }

                            } else {
                                listener.onEmpty(
                                        null,
                                        0,
                                        cacheLoaded);
                            }
                        }

                        @Override
                        protected void onException(BaseModel model) {
                            super.onException(model);
                            // A model state of 1 is reported as empty and any other state as
                            // failure. Both pass cacheLoaded.
                            if (model.getState() == 1) {
                                listener.onEmpty(
                                        null,
                                        0,
                                        cacheLoaded);
                            } else {
                                listener.onFailure(
                                        null,
                                        0,
                                        cacheLoaded);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Transport errors are reported as failures, again carrying
                            // cacheLoaded.
                            listener.onFailure(
                                    null,
                                    0,
                                    cacheLoaded);
                        }
                    });
        }
    }
}
