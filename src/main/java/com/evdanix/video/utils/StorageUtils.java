package com.evdanix.video.utils;

import android.content.Context;

/**
 * Storage choices of the video module, kept in its preferences: whether the device has an SD card
 * to cache on, whether downloads are saved on the SD card, and whether the user has already been
 * asked to choose the download path.
 */
public class StorageUtils {

    /**
     * Read back by the app start as the cache position (1 = SD card).
     */
    private static final String KEY_CHOOSE_SDCARD = "is_choose_SDCard";
    private static final String KEY_HAS_SDCARD = "has_SDCard";
    private static final String KEY_CHOOSE_PATH = "is_choose_path";

    /**
     * Records whether an SD card is there to cache on.
     */
    public static void setCacheEnabled(Context context, boolean enabled) {
        PreferenceUtils.putBoolean(context, KEY_HAS_SDCARD, enabled);
    }

    public static boolean isStorageAvailable(Context context) {
        return PreferenceUtils.getBoolean(context, KEY_HAS_SDCARD, false);
    }

    /**
     * Records whether downloads go to the SD card (true) or to the phone storage (false).
     */
    public static void setExtSdCardEnabled(Context context, boolean enabled) {
        PreferenceUtils.putBoolean(context, KEY_CHOOSE_SDCARD, enabled);
    }

    public static boolean isExtSdCardEnabled(Context context) {
        return PreferenceUtils.getBoolean(context, KEY_CHOOSE_SDCARD, true);
    }

    /**
     * Records that the download path chooser has been shown, so later downloads go ahead without it.
     */
    public static void setExtSdCardAvailable(Context context, boolean chosen) {
        PreferenceUtils.putBoolean(context, KEY_CHOOSE_PATH, chosen);
    }

    public static boolean isExtSdCardAvailable(Context context) {
        return PreferenceUtils.getBoolean(context, KEY_CHOOSE_PATH, false);
    }
}
