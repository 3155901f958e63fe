/*
 * Runs the app's one-time startup work behind a lazily created singleton, and separately refreshes
 * the welcome banner for the selected SKU. init starts the monitoring agent with a user tag, the
 * download and text-download managers, a delayed network watcher and several core API fetches. It
 * then sets a flag so that later calls do nothing. clearInstance drops the singleton, so the next
 * getInstance builds a fresh instance whose init runs again.
 */
package com.evdanix.duiaapp.utils;

import android.content.Context;
import android.os.Handler;

import com.example.welcome_banner.WelcomeBannerManager;
import com.networkbench.agent.impl.NBSAppAgent;

import com.evdanix.duiadown.DownloadController;
import com.evdanix.textdown.manager.TextDownManager;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.PushHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.net.NetworkWatcher;
import duia.duiaapp.core.utils.DeviceUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

public class AppInitializer {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile AppInitializer instance = null;
    private boolean initialized;

    private AppInitializer() {
    }

    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) instance = new AppInitializer();
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (!initialized) {
            ServerTimeHelper.getInstance();
            NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
                    .withLocationServiceEnabled(true).start(context.getApplicationContext());
            // The identifier is mobile_id_manufacturer. With no user both parts are empty, giving
            // "__" followed by the manufacturer; a user with mobile m and id 42 gives "m_42_" plus
            // the manufacturer.
            StringBuffer stringBuffer = new StringBuffer();
            UserInfoEntity userInfoEntity = LoginUserManager.getInstance().getUserInfo();
            stringBuffer.append(userInfoEntity == null ? "" : userInfoEntity.getMobile())
                    .append("_")
                    .append(userInfoEntity == null ? "" : "" + userInfoEntity.getId())
                    .append("_").append(DeviceUtils.getManufacturer());
            NBSAppAgent.setUserIdentifier(stringBuffer.toString());
            DownloadController.getInstance().start(context.getApplicationContext());
            TextDownManager.init();

            // 延迟初始化网络状态监听
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so init must run on a thread
            // that has one. NetworkWatcher is created there 1500 ms later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetworkWatcher.getInstance();
                }
            }, 1500);

            PushHelper.clearNotification(context.getApplicationContext(), -1);
            ReuseCoreApi.getCityJson();
            ReuseCoreApi.getMapJson();
            ReuseCoreApi.getResumeProgress(null);
            // Set only after every step has returned. An exception part way through leaves the
            // flag false, so a later call repeats the whole sequence.
            initialized = true;
        }
    }

    public static void refreshWelcomeBanner() {
        // Defaults used when no SKU is selected: SKU 1, not VIP.
        int skuId = 1;
        boolean isVip = false;

        if (SkuSelectionManager.getInstance().getCurrentSku() != null) {
            // A SKU id of 0 is mapped to 1; for example, 0 becomes 1 and 7 stays 7.
            skuId = Integer
                    .parseInt(
                            String.valueOf(SkuSelectionManager.getInstance().getCurrentSku().getSkuId())) == 0 ? 1
                    : Integer
                            .parseInt(
                                    String.valueOf(SkuSelectionManager.getInstance().getCurrentSku().getSkuId()));
            WelcomeBannerManager.init(AppContextHolder.getApplication(), "release", skuId, 1, LoginUserManager.getInstance().hasSku(SkuSelectionManager.getInstance().getCurrentSku().getSkuId()));
            isVip = LoginUserManager.getInstance().hasSku(SkuSelectionManager.getInstance().getCurrentSku().getSkuId());
        }
        // Runs even when no SKU is selected, so the banner is always initialised, either with the
        // defaults or with the values computed above.
        WelcomeBannerManager.init(AppContextHolder.getApplication(), "release", skuId, 1, isVip);
    }

    public void clearInstance() {
        instance = null;
    }
}
