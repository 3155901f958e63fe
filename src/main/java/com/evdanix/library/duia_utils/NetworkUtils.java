package com.evdanix.library.duia_utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具: whether the device has a connected network.
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * A new random id for a device that has no user id yet: the kind digit, then 31 random hex
     * digits. The caller stores it, so one device keeps one id.
     */
    public static String generateRandomId(Context context, int kind) {
        String hex = java.util.UUID.randomUUID().toString().replace("-", "");
        return (Math.abs(kind) % 10) + hex.substring(1);
    }
}
