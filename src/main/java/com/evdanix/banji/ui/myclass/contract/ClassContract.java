package com.evdanix.banji.ui.myclass.contract;

import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.VipClassEntity;

import java.util.List;

/**
 * Screen contract: the view renders banners and class lists, and the model reports its results
 * through RequestResultListener callbacks.
 */
public interface ClassContract {
    interface ClassView {
        void resetBanner(List<BannerEntity> data);

        void nullBanner();

        void resetClasses(List<VipClassEntity> data);

        void nullClasses();

        void resetRefresh();

        void noNetClasses();

        void showWait();

        void hideWait();

        void hideLoading();
    }

    /**
     * Both operations deliver their results only through the listener and return nothing directly.
     */
    interface ClassModel {
        void loadClasses(RequestResultListener listener);

        void refreshClasses(RequestResultListener listener);
    }
}
