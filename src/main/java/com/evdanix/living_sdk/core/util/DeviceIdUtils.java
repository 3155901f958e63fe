/*
 * Produces a device identifier string. It first reads the Wi-Fi MAC address, and if none is
 * available it switches Wi-Fi on, polls a few times and then switches Wi-Fi back off. If that
 * still yields nothing, it falls back to the telephony device ID. getDeviceId drives this through
 * getMacWithRetry, which uses enableWifiIfNeeded, readMacAddress and disableWifi on one
 * WifiManager. On API level 23 the telephony ID replaces the MAC result outright.
 */
package com.evdanix.living_sdk.core.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Description : 设备ID工具类<br>
 */

public class DeviceIdUtils {

    /**
     * 是否API 23
     */
    private static boolean isSdkVersion23() {
        int sdkint = 0;
        try {
            // Build.VERSION.SDK holds the API level as a string; a value that does not parse as an
            // integer makes the check report false.
            sdkint = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            return false;
        }

        // Only exactly API 23 matches, so both 22 and 24 return false.
        if (sdkint == Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }
    public static String getDeviceId(Context context) {
        String mac = getMacWithRetry(context, 3);
        if (isSdkVersion23()) {
            // On API 23 the MAC read above is discarded and the telephony device ID is used, even
            // when a MAC was found.
            mac = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        // A null or empty result from either step falls back to the telephony device ID, and that
        // value is returned as is.
        if (mac==null||TextUtils.isEmpty(mac)){
            mac = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return mac;
    }
    /**
     * 获取MAC地址<br/>
     * 如果wifi没开，获取不到，打开wifi
     *
     * @param retryCount 重试次数
     */
    private static String getMacWithRetry(Context context, int retryCount) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String macAddr = readMacAddress(wifi);

        // readMacAddress returns null when there is no info. A null or empty string leads to
        // the Wi-Fi retries.
        if (!TextUtils.isEmpty(macAddr)) {
            return macAddr;
        }

        // if the wifi is not open, then
        // open wifi
        final boolean needClosed = enableWifiIfNeeded(wifi);
        // With retryCount 3 this makes up to three more reads with 100 ms pauses between them,
        // about 200 ms of waiting at most; the first read runs straight after enabling.
        for (int i = 0; i < retryCount; i++) {
            if (i != 0)
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes on to the next read.
                    e.printStackTrace();
                }
            macAddr = readMacAddress(wifi);
            if (!TextUtils.isEmpty(macAddr)) {
                break;
            }
        }
        // 关闭wifi
        if (needClosed) {
            disableWifi(wifi);
        }
        return macAddr;
    }

    /**
     * 如果wifi没开，开启wifi
     */
    private static boolean enableWifiIfNeeded(WifiManager wifi) {
        boolean needClosed = true;
        // Enabled and enabling both count as already on and return false, so the caller leaves
        // Wi-Fi as it found it.
        int wifiState = wifi.getWifiState();
        if (wifiState != WifiManager.WIFI_STATE_ENABLED
                && wifiState != WifiManager.WIFI_STATE_ENABLING) {
            {
                wifi.setWifiEnabled(true);
                needClosed = true;
            }
        } else {
            needClosed = false;
        }
        return needClosed;
    }

    /**
     * 关闭wifi
     */
    private static void disableWifi(WifiManager wifi) {
        wifi.setWifiEnabled(false);
    }

    /**
     * 获取mac地址，取不到时返回null
     */
    private static String readMacAddress(WifiManager wifi) {
        String macAddr = null;
        WifiInfo info = wifi.getConnectionInfo();
        // Colons are removed and letters upper-cased, so "aa:bb:cc:dd:ee:ff" becomes
        // "AABBCCDDEEFF".
        if (info != null && info.getMacAddress() != null)
            macAddr = info.getMacAddress().replaceAll(":", "").trim().toUpperCase();
        return macAddr;
    }

}
