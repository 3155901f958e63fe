// Stand-in for the Gensee live/VOD SDK (vendor SDK with native code, no registry serves it): global SDK settings, only kept in memory here.
package com.gensee.common;

public final class GenseeConfig {

    /** Whether document pages are stored as PNG; the project sets it to false. */
    public static boolean isDocDataPng = true;

    private static String appName;

    private GenseeConfig() {
    }

    public static void setAppName(String name) {
        appName = name;
    }
}
