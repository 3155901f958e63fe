package com.evdanix.video.utils;

import android.os.Build;

/**
 * Device description for download error reports (the reports add SDK, maker and model themselves).
 */
public class DeviceUtils {

    /**
     * Brand, device name and CPU ABI, e.g. "Xiaomi cancro armeabi-v7a".
     */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.DEVICE + " " + Build.CPU_ABI;
    }
}
