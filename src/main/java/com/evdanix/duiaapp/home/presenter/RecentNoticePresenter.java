/*
 * Connects the recent-notice view to RecentNoticeRepository, acting as the listener for its
 * results. It also records the user's subscription choice for an open class. The local rows
 * written by saveOpenClass are the ones the repository reads to mark lives as subscribed.
 */
package com.evdanix.duiaapp.home.presenter;

import com.evdanix.duiaapp.home.api.SkuDataLoader;
import com.evdanix.duiaapp.home.api.SkuLoadListener;
import com.evdanix.duiaapp.home.contract.RecentNoticeContract;
import com.evdanix.duiaapp.home.loader.RecentNoticeRepository;

import duia.duiaapp.core.dao.OpenClassesEntityDao;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * Maps listener callbacks onto the view. onEmpty shows the empty state, onFailure
 * shows no network, and onData shows the list.
 */
public class RecentNoticePresenter implements SkuLoadListener {

    private RecentNoticeContract.RecentNoticeModel model;
    private RecentNoticeContract.RecentNoticeView view;

    public RecentNoticePresenter(RecentNoticeContract.RecentNoticeView view) {
        this.view = view;
        this.model = new RecentNoticeRepository();
    }

    public void loadRecentNotice() {
        view.showWait();
        model.loadRecentNotice(this);
    }

    @Override
    public void onEmpty(SingleSkuEntity sku, int requestId, boolean usedCache) {
        view.nullRecentNotice();
    }

    @Override
    public void onFailure(SingleSkuEntity sku, int requestId, boolean usedCache) {
        view.noNetRecentNotice();
    }

    @Override
    public void onData(SingleSkuEntity sku, Object data, int requestId, boolean usedCache) {
        view.hideWait();
        view.resetRecentNotice((List<Object>) data);
    }

    public void saveOpenClass(final OpenClassesEntity openClass, final int type) {
        // Stamps the currently selected sku id on the entity before it is stored.
        openClass.setSkuId(SkuSelectionManager.getInstance().getSelectedSku().getSkuId());
        // The server count is updated with the same type flag before the local write is queued.
        SkuDataLoader.updateSubscribeNum(openClass.getId().intValue(), type);
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                OpenClassesEntityDao openClassesDao = DaoSessionHolder.getInstance().getDaoSession()
                        .getOpenClassesEntityDao();
                // Type 0 inserts the row or replaces it by key. Any other type deletes it, which
                // clears the subscribed mark on the next load.
                if (type == 0) {
                    openClassesDao.insertOrReplace(openClass);
                } else {
                    openClassesDao.delete(openClass);
                }
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }
}
