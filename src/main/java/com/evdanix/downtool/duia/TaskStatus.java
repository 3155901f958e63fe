/*
 * Turns numeric download states into Chinese display labels and maps HTTP download handler states
 * onto numeric task codes. There are two scales: task codes 100 to 500 plus extraction codes 10 to
 * 13, which match DownloadConfig.KNOWN_STATUS_CODES, and a separate 0 to 5 cache scale. An
 * unlisted code gets an empty label, and toStatusCode returns 0 for an unlisted handler state,
 * which isKnownStatus rejects.
 */
package com.evdanix.downtool.duia;

import com.lidroid.xutils.http.HttpHandler;

public class TaskStatus {

    /**
     * Codes 10 to 13 cover extraction: waiting, running, done and failed. Both 12 and 400 read as
     * completed, so the label alone cannot tell a finished extraction from a finished download.
     */
    public static String getStatusText(int status) {
        String result = "";
        switch (status) {
            case 500:
                result = "缓存失败";
                break;

            case 10:
                result = "等待解压";
                break;
            case 11:
                result = "解压中";
                break;
            case 12:
                result = "已完成";
                break;
            case 13:
                result = "解压失败";
                break;

            case 200:
                result = "缓存中";
                break;
            case 300:
                result = "已暂停";
                break;
            case 100:
                result = "等待中";
                break;
            case 400:
                result = "已完成";
                break;
        }
        return result;
    }

    /**
     * The cache scale has no case 3, so 3 and every other unlisted value give an empty string.
     */
    public static String getCacheStatusText(int status) {
        String result = "";
        switch (status) {
            case 0:
                result = "等待中";
                break;
            case 1:
                result = "缓存中";
                break;
            case 2:
                result = "已暂停";
                break;
            case 5:
                result = "已完成";
                break;
            case 4:
                result = "缓存失败";
                break;
        }
        return result;
    }

    /**
     * 将下载任务的状态转换为状态码
     */
    public static int toStatusCode(HttpHandler.State status) {
        switch (status) {
            case WAITING:
                return 100;
            case LOADING:
            case STARTED:
                return 200;
            // A cancelled handler becomes 300, which getStatusText shows as paused.
            case CANCELLED:
                return 300;
            case SUCCESS:
                return 400;
            case FAILURE:
                return 500;
        }
        return 0;
    }

    /**
     * 代表该状态码是否为正确的状态码
     */
    public static boolean isKnownStatus(int status) {
        // Linear scan over the nine codes; for example 11 matches and returns true, while the 0
        // from toStatusCode never matches.
        for (int knownStatus : DownloadConfig.KNOWN_STATUS_CODES) {
            if (knownStatus == status) {
                return true;
            }
        }
        return false;
    }
}
