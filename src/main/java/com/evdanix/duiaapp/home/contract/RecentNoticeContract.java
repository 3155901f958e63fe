package com.evdanix.duiaapp.home.contract;

import com.evdanix.duiaapp.home.api.SkuLoadListener;

import java.util.List;

/**
 * Recent-notice module. The model reports back through SkuLoadListener, which the presenter
 * maps onto the view.
 */
public interface RecentNoticeContract {

    interface RecentNoticeView {
        void showWait();

        void hideWait();

        void nullRecentNotice();

        void noNetRecentNotice();

        void resetRecentNotice(List<Object> data);
    }

    interface RecentNoticeModel {
        void loadRecentNotice(SkuLoadListener listener);
    }
}
