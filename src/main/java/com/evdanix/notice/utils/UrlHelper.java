package com.evdanix.notice.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Url String Auto Build Help.
 */

public class UrlHelper {
    /**
     * build url from base url and params.
     *
     * @param params api uri
     * @return full url
     */
    public static String buildUrl(@Nullable String params) {
        // Null or empty input returns "", not the base URL.
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        // Any input starting with "http://" or "https://" (any case) counts as a full URL and skips
        // the base URL.
        if (params.regionMatches(true, 0, "http://", 0, 7)
                || params.regionMatches(true, 0, "https://", 0, 8)) {
            return encodeUrl(params);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(NetworkConfig.getBaseUrl());
        // A slash is added only when params lacks one, e.g. base plus "a/b" becomes base + "/a/b".
        if (!params.startsWith("/")) {
            sb.append("/");
        }
        sb.append(params);
        return encodeUrl(sb.toString());
    }

    /**
     * url encode, keeping ":", "/", "?", "=", "&" and "%" and using "%20" for spaces.
     */
    private static String encodeUrl(String url) {
        String result = "";
        try {
            result = URLEncoder.encode(url, "utf-8");
            // URLEncoder writes spaces as "+", so "a b" becomes "a%20b". Restoring ":" and "/"
            // keeps the scheme and path readable. On an encoding error the method returns "".
            result = result.replaceAll("\\+", "%20");
            result = result.replaceAll("%3A", ":").replaceAll("%2F", "/");
            result = result.replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&").replaceAll("%25", "%");
        } catch (Exception e) {
        }
        return result;
    }
}
