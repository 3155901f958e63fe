/*
 * Holds process-wide download settings as mutable statics and picks the download folder once, when
 * the class loads, from the saved storage preference. TaskStatus reads the known status codes from
 * here. The storage type follows the legend above: it stays 1 with the cache path unless a branch
 * of the static block finds usable phone or SD card storage.
 */
package com.evdanix.downtool.duia;

import android.text.TextUtils;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.utils.AppUtils;

import java.io.File;

public class DownloadConfig {
    public static int DEFAULT_THREAD_COUNT = 1;
    // 1：应用缓存目录，2：手机存储，3：SD卡
    public static int storageType = 1;
    /**
     * Assigned before the static block runs, so the cache folder plus files/download/ survives
     * only when no branch below replaces it.
     */
    public static String downloadDir = AppContextHolder.getApplication().
            getCacheDir() + File.separator + "files/download" + File.separator;

    /**
     * Holds the same nine codes that TaskStatus.getStatusText labels; TaskStatus.isKnownStatus
     * tests membership against this array.
     */
    public static final int[] KNOWN_STATUS_CODES = {100, 200, 300, 400, 500, 10, 11, 12, 13};

    static {
        // With SDCARD_STORAGE saved, a card with state 1 wins and the phone path is the fallback;
        // PHONE_STORAGE tries only the phone path; any other value tries the phone path first,
        // then the card.
        if (AppPreferences.getLoginStorageLocation().equals("SDCARD_STORAGE")) {
            if (AppUtils.hasSdCard && AppUtils.sdCardState == 1) {
                storageType = 3;
                downloadDir = AppUtils.sdCardPath + "duialiving" + File.separator;
            } else if (!TextUtils.isEmpty(AppUtils.phonePath)) {
                storageType = 2;
                downloadDir = AppUtils.phonePath + "duialiving" + File.separator;
            }
        } else if (AppPreferences.getLoginStorageLocation().equals("PHONE_STORAGE")) {
            if (!TextUtils.isEmpty(AppUtils.phonePath)) {
                storageType = 2;
                downloadDir = AppUtils.phonePath + "duialiving" + File.separator;
            }
        } else {
            if (!TextUtils.isEmpty(AppUtils.phonePath)) {
                storageType = 2;
                downloadDir = AppUtils.phonePath + "duialiving" + File.separator;
            } else if (AppUtils.hasSdCard && AppUtils.sdCardState == 1) {
                storageType = 3;
                downloadDir = AppUtils.sdCardPath + "duialiving" + File.separator;
            }
        }
    }

    public static int PROGRESS_INTERVAL_MS = 1000;
    public static int activeTaskCount = -1;
    public static int mobileDownloadChoice = -1;
    public static int allowMobileNetwork = -1;
    public static int autoDownload = -1;
}
