/*
 * Fetches the selected sku's recent lives using a live type read from online configuration. It
 * then marks each one stored locally as subscribed, sorts them by start time and converts them
 * with ListConverter before reporting. Subscription marks come from every row of the local
 * open-class table, which RecentNoticePresenter.saveOpenClass fills and clears.
 */
package com.evdanix.duiaapp.home.loader;

import com.evdanix.duiaapp.home.api.SkuApi;
import com.evdanix.duiaapp.home.api.SkuLoadListener;
import com.evdanix.duiaapp.home.contract.RecentNoticeContract;
import com.evdanix.duiaapp.utils.ListConverter;
import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.IoMainTransformer;
import duia.duiaapp.core.net.ModelObserver;
import duia.duiaapp.core.net.MultiServiceFactory;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads upcoming open-class lives for the selected sku and reports the result through the
 * listener. onData carries the sorted list. onEmpty means the server returned nothing.
 * onFailure means there is no sku or the request failed.
 */
public class RecentNoticeRepository implements RecentNoticeContract.RecentNoticeModel {

    @Override
    public void loadRecentNotice(final SkuLoadListener listener) {
        // The config value may be missing or non-numeric. Integer.valueOf throws
        // NumberFormatException for both null and bad text, so either case reaches the catch.
        String liveTypeConfig = OnlineConfigManager.getInstance().getConfig(AppContextHolder.getApplication(), "liveType");
        int liveType;
        try {
            liveType = Integer.valueOf(liveTypeConfig);
        } catch (Exception e) {
            Log.e("LG", "公开课的在线参数配置异常！" + liveTypeConfig);
            // fall back to live type 2 when the online value is not a number
            liveType = 2;
        }
        // The sku is read from SkuSelectionManager at call time rather than passed in, so it
        // reflects whichever sku is selected when the load starts.
        final SingleSkuEntity selectedSku = SkuSelectionManager.getInstance().getSelectedSku();
        if (selectedSku == null) {
            listener.onFailure(null, 0, false);
        } else {
            // Requests lives for the sku id as int, the constant 7 and the configured live type.
            MultiServiceFactory.createKetangService(SkuApi.class)
                    .getRecentLives(selectedSku.getSkuId().intValue(), 7, liveType)
                    .compose(IoMainTransformer.<List<OpenClassesEntity>>ioMainTransformer())
                    .subscribe(new ModelObserver() {
                        @Override
                        protected void onSuccess(Object o)
                        {
                            handleOpenClasses((List<OpenClassesEntity>) o);
                        }

                        protected void handleOpenClasses(List<OpenClassesEntity> openClassesEntities) {
                            if (openClassesEntities != null && openClassesEntities.size() > 0) {
                                // Loads every stored open class, regardless of sku, on each
                                // non-empty response.
                                List<OpenClassesEntity> openClassesEntityList = DaoSessionHolder.getInstance().getDaoSession().getOpenClassesEntityDao().loadAll();
                                if (openClassesEntityList != null && openClassesEntityList.size() > 0) {
                                    for (OpenClassesEntity openClassesEntity : openClassesEntities) {
                                        for (OpenClassesEntity classesEntity : openClassesEntityList) {
                                            // Ids are compared by their string forms. The inner
                                            // break stops at the first stored match, so each
                                            // server item costs at most one pass over the stored
                                            // list.
                                            String serverId = String.valueOf(openClassesEntity.getId());
                                            String localId = String.valueOf(classesEntity.getId());
                                            if (serverId.equals(localId)) {
                                                openClassesEntity.setIsSub(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Sorts in place, earliest start first. Long.compare avoids the
                                // overflow that subtracting two longs could cause. Example: start
                                // dates 300 and 100 come out as 100, 300.
                                Collections.sort(openClassesEntities, new Comparator() {
                                    @Override
                                    public int compare(Object o1, Object o2) {
                                        return compareByStartDate((OpenClassesEntity) o1, (OpenClassesEntity) o2);
                                    }

                                    public int compareByStartDate(OpenClassesEntity o1, OpenClassesEntity o2) {
                                        return Long.compare(o1.getStartDate(), o2.getStartDate());
                                    }

                                });
                                // The list handed on is ListConverter's output, not the raw
                                // entities, typed as Object for the listener.
                                listener.onData(
                                        null,
                                        ListConverter.buildOpenClassItems(openClassesEntities),
                                        0,
                                        false);
                            } else {
                                // A null or empty response is reported as empty, not as failure.
                                listener.onEmpty(null, 0, false);
                            }
                        }

                        @Override
                        protected void onException(BaseModel model) {
                            super.onException(model);
                            // Unlike the course loader, every server exception is a failure here,
                            // whatever its state. usedCache is false because nothing is cached.
                            listener.onFailure(null, 0, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            listener.onFailure(null, 0, false);
                        }

                    });
        }
    }
}
