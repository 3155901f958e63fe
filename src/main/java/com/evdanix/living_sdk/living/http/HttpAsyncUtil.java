package com.evdanix.living_sdk.living.http;

import android.text.TextUtils;

import duia.duiaapp.core.helper.AppEnvironment;

public class HttpAsyncUtil {

    /**
     * The address of a file path that the server gives: an absolute url stays as it is, a path is
     * put under the image server. null or empty gives "".
     */
    public static String getFileUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return AppEnvironment.getImageBaseUrl() + (path.startsWith("/") ? "" : "/") + path;
    }
}
