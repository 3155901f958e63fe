// Stand-in for the project's absent welcome_banner side module: keeps the settings the welcome banner is
// chosen by (environment, sku, app type, VIP state); it fetches and shows no banner.
package com.example.welcome_banner;

import android.content.Context;

public final class WelcomeBannerManager {

    private static Context appContext;
    private static String env;
    private static int skuId;
    private static int appType;
    private static boolean vip;

    private WelcomeBannerManager() {
    }

    public static void init(Context context, String env, int skuId, int appType, boolean isVip) {
        WelcomeBannerManager.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        WelcomeBannerManager.env = env;
        WelcomeBannerManager.skuId = skuId;
        WelcomeBannerManager.appType = appType;
        WelcomeBannerManager.vip = isVip;
    }
}
