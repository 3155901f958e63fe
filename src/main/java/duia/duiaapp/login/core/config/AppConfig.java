package duia.duiaapp.login.core.config;

import duia.duiaapp.core.config.AppConstants;

/**
 * 登录模块配置: the operating app id (set by StyleSettingManager.init), the app's folder name on
 * external storage and the app type sent with account requests.
 */
public class AppConfig {

    /** 运营的appId */
    public static int appId = 1;

    /** 外部存储上的应用目录名 */
    public static String appName = AppConstants.ROOT_DIR;

    /** 应用类型: 1 = this Android client. */
    private static final int APP_TYPE = 1;

    public static int getAppId() {
        return appId;
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static int getAppType() {
        return APP_TYPE;
    }
}
