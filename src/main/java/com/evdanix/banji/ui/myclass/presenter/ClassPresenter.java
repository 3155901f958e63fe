/*
 * Drives the class screen by asking ClassModelImpl for cached then refreshed classes, ReuseCoreApi
 * for banners and ClassRequests for the roll-fill value. Every result comes back to this object
 * through RequestResultListener or BannerCallback. The result code picks the branch: 16715793 for
 * class lists, 16715794 for a save and 16715795 for roll-fill. View calls are guarded by null
 * checks, so callbacks after detachView change nothing on screen.
 */
package com.evdanix.banji.ui.myclass.presenter;

import com.evdanix.banji.api.ClassRequests;
import com.evdanix.banji.entity.RollIsFill;
import com.evdanix.banji.ui.myclass.contract.ClassContract;
import com.evdanix.banji.ui.myclass.model.ClassModelImpl;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.impl.BannerCallback;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.VipClassEntity;

import java.util.List;

public class ClassPresenter implements BannerCallback, RequestResultListener {

    private ClassContract.ClassView view;
    private ClassContract.ClassModel model;
    private String cacheKey;
    /**
     * Set from the cache lookup in loadBannerCache. While it is true, refreshBanners keeps the
     * cached banners instead of blanking them.
     */
    private boolean hasCache;
    /**
     * -1 means no roll-fill response has arrived yet; loadRollFill() starts the request and code
     * 16715795 sets the value.
     */
    private int fill=-1;


    public ClassPresenter(ClassContract.ClassView view) {
        this.view = view;
        this.model = new ClassModelImpl();
    }

    public void loadClasses() {
        if (view != null) {
            // The wait indicator is hidden only by a successful class result with code 16715793.
            view.showWait();
            model.loadClasses(this);
        }
    }

    //获取banner
    public void loadBanner() {
        ReuseCoreApi.getBanner(1, 0, 11, this);
    }

    public void loadBannerCache() {
        hasCache = ReuseCoreApi.getBannerByCache(SkuSelectionManager.getInstance().getSelectedSku(), 11, this);
    }

    public void refreshClasses() {
        model.refreshClasses(this);
    }

    @Override
    public void onEmpty(int tabCode, boolean hasData) {
        if (view != null) {
            // hasData is ClassModelImpl's loaded flag. With a cached list on screen, an empty
            // refresh only ends the refresh; otherwise the empty state is shown.
            if (!hasData) {
                view.nullClasses();
            } else {
                view.resetRefresh();
            }
        }
    }

    @Override
    public void onFailure(int tabCode, boolean hasData) {
        if (view == null) {
            return;
        }
        if (tabCode == 16715792) {
            // ignored
        } else if (tabCode == 16715793) {
            if (!hasData) {
                view.noNetClasses();
            } else {
                view.resetRefresh();
            }
        } else if (tabCode == 16715794) {
            // A failed save with code 16715794 closes the loading indicator and shows a center
            // toast; nothing is shown if the view is detached.
            view.hideLoading();
            ToastHelper.showCenterMessage("保存失败，请稍后重试");
        }
    }

    @Override
    public void onSuccess(Object data, int tabCode, boolean hasData) {
        if (tabCode == 16715793) {
            if (view != null) {
                view.hideWait();
                view.resetClasses((List<VipClassEntity>) data);
                view.resetRefresh();
            }
        } else if (tabCode == 16715794) {
            if (view != null) {
                view.hideLoading();
                LoginUserManager.getInstance().updateStudentName(cacheKey);
            }
        }else if (tabCode==16715795){
            // This branch runs even when the view is detached, since it only stores the value that
            // getFill returns.
            RollIsFill rollIsFill = (RollIsFill) data;
            fill=rollIsFill.getFill();
        }
    }

    public void detachView() {
        view = null;
    }

    @Override
    public void clearBanners(long requestTime) {
        if (view != null) {
            // Resetting hasCache makes later refreshBanners calls blank the banner area again.
            hasCache = false;
            ReuseCoreApi.delBannerCache(SkuSelectionManager.getInstance().getSelectedSku(), 11);
            view.nullBanner();
        }
    }

    @Override
    public void refreshBanners(long requestTime) {
        if (view != null && !hasCache) {
            view.nullBanner();
        }
    }

    @Override
    public void showBanners(long requestTime, List<BannerEntity> data) {
        if (view != null) {
            if (data != null && data.size() != 0) {
                view.resetBanner(data);
            } else {
                view.nullBanner();
            }
        }
    }

    public int getFill() {
        return fill;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }

    public void loadRollFill() {
        ClassRequests.fetchRollFill(this);
    }

}
