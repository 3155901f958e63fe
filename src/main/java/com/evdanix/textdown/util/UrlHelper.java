package com.evdanix.textdown.util;

import okhttp3.HttpUrl;

/**
 * Retrofit needs a base URL even for @Url calls: scheme, host and port of the file's URL.
 */
public class UrlHelper {

    public static String baseUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) url: " + url);
        }
        return parsed.newBuilder().encodedPath("/").query(null).fragment(null).build().toString();
    }
}
