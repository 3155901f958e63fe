/*
 * Turns a possibly relative resource path into a percent-encoded absolute URL, and returns "" for
 * empty input.
 */
package duia.duiaapp.core.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import duia.duiaapp.core.helper.AppEnvironment;

import java.net.URLEncoder;

public class UrlBuilder {
    public static String buildUrl(@Nullable String uri) {
        String result = "";
        if (TextUtils.isEmpty(uri)) {
            result = "";
        } else if (uri.regionMatches(true, 0, "http://", 0, 7) || uri.regionMatches(true, 0, "https://", 0, 8)) {
            result = encodeUrl(uri);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(AppEnvironment.getTuBaseUrl());
            if (!uri.startsWith("/")) {
                sb.append("/");
            }
            sb.append(uri);
            result = encodeUrl(sb.toString());
        }
        return result;
    }

    private static String encodeUrl(String url) {
        String result = "";
        try {
            // URLEncoder encodes in form style, so spaces become "+" and are turned into %20; the
            // replacements that follow restore : / ? = & and literal %, keeping the URL's
            // structure, so "a b?x=1" ends as "a%20b?x=1".
            result = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");
            result = result.replaceAll("%3A", ":").replaceAll("%2F", "/");
            result = result.replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&").replaceAll("%25", "%");
        } catch (Exception e) {
            //出现异常时返回已得到的 result
        }
        return result;
    }
}
