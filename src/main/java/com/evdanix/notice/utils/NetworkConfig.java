/*
 * Static, process-wide settings read by the notice code. These include the debug flag that gates
 * error toasts, the environment code that chooses push topics, the base URL for relative image
 * paths, and the client type and app key. NoticeManager's chained setters write these values, so
 * they apply to every caller in the process.
 */
package com.evdanix.notice.utils;

/**
 * Network configuration.
 */
public class NetworkConfig {
    /**
     * When true, BindingClickHelper shows click-stream errors as toasts in addition to logging
     * them.
     */
    private static boolean debug = false;

    private static String packageName = "com.evdanix.notice";

    /**
     * The default matches the first case in NoticeManager.getTopics, which builds topic names
     * without the dev suffix.
     */
    private static int environment = 64769;

    public static int getEnvironment() {
        return environment;
    }

    public static void setEnvironment(int environment) {
        NetworkConfig.environment = environment;
    }

    /**
     * Stays null until setAppKey is called.
     */
    private static String appKey;

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        NetworkConfig.appKey = appKey;
    }

    /**
     * Null until it is set. UrlHelper puts this value in front of every relative image path.
     */
    private static String baseUrl;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        NetworkConfig.baseUrl = baseUrl;
    }

    /**
     * Sent as the first argument when fetching new push messages.
     */
    private static int clientType;

    public static int getClientType() {
        return clientType;
    }

    public static void setClientType(int clientType) {
        NetworkConfig.clientType = clientType;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String packageName) {
        NetworkConfig.packageName = packageName;
    }

    public static void setDebug(boolean debug) {
        NetworkConfig.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
