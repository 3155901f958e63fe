// Stand-in for the project's absent welcome_banner side module: keeps the user's VIP and login states,
// which pick the welcome banner, in a preferences file; it shows no banner itself.
package com.example.welcome_banner;

import android.content.Context;
import android.content.SharedPreferences;

public final class WelcomeBannerHelper {

    private static final String PREFS = "welcome_banner";

    private WelcomeBannerHelper() {
    }

    /** Prepares the banner for the launch screen; no banner is fetched here, so there is nothing to load. */
    public static void init(Context context) {
    }

    public static void setVipState(Context context, boolean isVip) {
        prefs(context).edit().putBoolean("vip", isVip).apply();
    }

    public static void setLoginState(Context context, boolean isLogin) {
        prefs(context).edit().putBoolean("login", isLogin).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
