/*
 * Loads the home sku menu, first by sorting locally through StudyDirectionSorter and then remotely
 * through SkuDataLoader. It also fetches a sku ad banner through ReuseCoreApi. Menu success and
 * failure arrive on onSuccess and onLoadFailed, banners on showBanners. The view can be detached,
 * and each callback that touches it checks it for null first.
 */
package com.evdanix.duiaapp.home.presenter;

import com.evdanix.duiaapp.home.api.SkuDataLoader;
import com.evdanix.duiaapp.home.listener.HomeView;
import com.evdanix.duiaapp.home.loader.SkuSorter;
import com.evdanix.duiaapp.home.loader.StudyDirectionSorter;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.impl.BannerCallback;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;

import java.util.List;

/**
 * 处理sku加载的相关逻辑
 */
public class HomeSkuPresenter
        implements SkuSorter.SortCallback<List<StudyDirectionSkuEntity>>,
        BannerCallback {

    private HomeView view;
    private SkuSorter model;
    /**
     * False until loadSkuMenuFromDb runs with a view attached. Call that first so the remote load
     * receives the real value.
     */
    private boolean menuShownFromDb;

    public HomeSkuPresenter(HomeView view) {
        this.view = view;
        this.model = new StudyDirectionSorter();
    }

    /**
     * 加载首页SkuMenu数据
     */
    public void loadSkuMenuFromDb() {
        if (view != null) {
            view.showWait();
            // Keeps what sort returned; loadSkuMenuRemote later hands it to SkuDataLoader.
            menuShownFromDb = model.sort(this);
        }
    }

    public void loadSkuMenuRemote() {
        SkuDataLoader.loadStudyDirections(this, menuShownFromDb);
    }

    public void loadBanner(int userId, int studyType, int skuId) {
        ReuseCoreApi.getBanner(studyType, userId, skuId, this);
    }

    @Override
    public void onLoadFailed() {
        if (view != null) {
            view.hideWait();
            view.noNet();
        }
    }

    @Override
    public void onSuccess(List<StudyDirectionSkuEntity> info) {
        if (view != null) {
            view.hideWait();
            view.resetSkuMenu(info);
        }
    }

    @Override
    public void showBanners(long exportId, List<BannerEntity> resInfo) {
        if (view != null) {
            // Only the first banner is passed to the view as the sku ad.
            view.resetSkuAd(resInfo.get(0));
        }
    }

    @Override
    public void clearBanners(long exportId) {

    }

    @Override
    public void refreshBanners(long exportId) {

    }

    public void detachView() {
        // After this, callbacks from loads still in flight are dropped instead of reaching a view
        // that is gone.
        view = null;
    }
}
