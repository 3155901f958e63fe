package duia.duiaapp.core.helper;

import android.os.SystemClock;

import duia.duiaapp.login.core.helper.EnvironmentConfig;

/**
 * Environment and base URLs of every service the app calls. All of them come from one setting, the
 * server URL (system property "duia.server", else this machine), where the stand-in server answers;
 * each service has its own path under it. The debug flag is the login module's.
 */
public class AppEnvironment extends duia.duiaapp.login.core.helper.AppEnvironment {

    public static final String SERVER_PROPERTY = "duia.server";

    /**
     * Packaging channel; "debug" or empty for development builds.
     */
    public static String channel = "";

    private static String serverUrl = withSlash(System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080/"));

    private static long lastTimeSync;

    public static void setServerUrl(String url) {
        serverUrl = withSlash(url);
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getEnvironment() {
        return EnvironmentConfig.environment;
    }

    public static boolean isTestEnv() {
        return !"release".equalsIgnoreCase(getEnvironment());
    }

    public static boolean isDebuggable() {
        return isDebug();
    }

    /**
     * Calibrates the clock against the server, at most once per minInterval milliseconds.
     */
    public static synchronized void syncServerTime(long minInterval) {
        long now = SystemClock.elapsedRealtime();
        if (lastTimeSync == 0 || now - lastTimeSync >= minInterval) {
            lastTimeSync = now;
            ServerTimeHelper.syncServerTime();
        }
    }

    public static String getApiBaseUrl() {
        return serverUrl + "api/";
    }

    public static String getImageBaseUrl() {
        return serverUrl + "img";
    }

    public static String getKetangBaseUrl() {
        return serverUrl + "ketang/";
    }

    public static String getKetangApiBaseUrl() {
        return serverUrl + "ketangapi/";
    }

    public static String getClassBbsBaseUrl() {
        return serverUrl + "classbbs/";
    }

    public static String getBangBaseUrl() {
        return serverUrl + "bang/";
    }

    public static String getSsoBaseUrl() {
        return serverUrl + "sso/";
    }

    public static String getSsoHost() {
        return serverUrl + "ssohost/";
    }

    public static String getWxPayBaseUrl() {
        return serverUrl + "wxpay/";
    }

    public static String getMessageBaseUrl() {
        return serverUrl + "message/";
    }

    public static String getZhaopinBaseUrl() {
        return serverUrl + "zhaopin/";
    }

    public static String getTuBaseUrl() {
        return serverUrl + "tu/";
    }

    public static String getAlipayNotifyUrl() {
        return serverUrl + "pay/alipay/notify";
    }

    public static String getTopicUrl(String path) {
        return getClassBbsBaseUrl() + path;
    }
}
