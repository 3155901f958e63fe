/*
 * Runs SKU page requests built from SkuApi through MultiServiceFactory and handles their answers.
 * loadStudyDirections stores a non-empty study direction list in SkuSelectionManager and then
 * reports it to an optional callback. updateSubscribeNum asks for a live course's subscriber
 * count, using a liveType read from the online config. Both build the service anew on each call
 * and compose the request with IoMainTransformer before subscribing.
 */
package com.evdanix.duiaapp.home.api;

import android.support.annotation.Nullable;

import com.evdanix.duiaapp.home.loader.SkuSorter;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

import java.util.List;

/**
 * 拉取sku数据的帮助类
 */
public class SkuDataLoader {

    /**
     * 拉取公开课预约人数
     */
    public static void updateSubscribeNum(int liveId, int type) {
        // liveType 来自在线参数配置，解析失败时用 2
        String liveTypeStr = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "liveType");
        // 2 is kept when the config value is missing or not a whole number. A null or "abc" makes
        // Integer.valueOf throw, which only logs, while "3" gives 3.
        int liveType = 2;
        try {
            liveType = Integer.valueOf(liveTypeStr);
        } catch (Exception e) {
            Log.e("LG", "公开课的在线参数配置异常！" + liveTypeStr);
        }

        MultiServiceFactory
                .createKetangService(SkuApi.class)
                .getSubscribeNum(liveId, type, liveType)
                .compose(IoMainTransformer
                        .ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object result) {
                        handleSubscribeNum((String) result);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    protected void handleSubscribeNum(String result) {

                    }
                });
    }

    /**
     * 拉取学习方向
     */
    public static void loadStudyDirections(@Nullable final SkuSorter.SortCallback callback, final boolean silent) {
        MultiServiceFactory
                .createKetangService(SkuApi.class)
                .getStudyDirectionMenu()
                .compose(IoMainTransformer
                        .ioMainTransformer())
                .subscribe(new ModelObserver() {
                    @Override
                    protected void onSuccess(Object result) {
                        handleStudyDirections((List<StudyDirectionSkuEntity>) result);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // silent only hides failures from the callback; a successful load still
                        // reaches it.
                        if (callback != null && !silent) {
                            callback.onLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null && !silent) {
                            callback.onLoadFailed();
                        }
                    }


                    protected void handleStudyDirections(List<StudyDirectionSkuEntity> result) {
                        // A null or empty list counts as a failure and leaves the tree in
                        // SkuSelectionManager as it was.
                        if (result != null && result.size() > 0) {
                            // The tree is replaced before the callback runs, so the callback
                            // already sees the new list in the manager.
                            SkuSelectionManager.getInstance().replaceSkuTree(result);
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        } else {
                            if (callback != null && !silent) {
                                callback.onLoadFailed();
                            }
                        }
                    }
                });
    }
}
