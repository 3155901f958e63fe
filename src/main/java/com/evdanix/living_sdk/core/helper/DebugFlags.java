package com.evdanix.living_sdk.core.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import duia.duiaapp.core.helper.AppEnvironment;

/**
 * Whether the app is a debug build (read once at SDK start), and the address of the login-free
 * wap pages on the SSO server.
 */
public class DebugFlags {

    private static boolean debuggable;

    public static void initDebuggable(Context context) {
        debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    /**
     * The SSO page that signs the user in and opens the wap page: both arguments are JSON, the
     * user first (id, token, device) and the page parameters second; both go URL-encoded.
     */
    public static String buildSsoUrl(String user, String wap) {
        return AppEnvironment.getSsoBaseUrl() + "wapLoginFree?users=" + encode(user) + "&wap=" + encode(wap);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
