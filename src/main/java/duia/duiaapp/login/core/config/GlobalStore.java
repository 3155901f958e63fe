package duia.duiaapp.login.core.config;

/**
 * 登录模块全局设置: theme colour and title of the login screens (set by StyleSettingManager.init),
 * and the client identity sent with login and registration requests.
 */
public class GlobalStore {

    /** 客户端类型: 1 = Android. */
    private static final int CLIENT_TYPE = 1;

    private static int themeColor;
    private static String title;

    public static void setThemeColor(int color) {
        themeColor = color;
    }

    public static void setTitle(String text) {
        title = text;
    }

    /** 应用标识 sent when registering: the operating app id. */
    public static String getAppKey() {
        return String.valueOf(AppConfig.getAppId());
    }

    public static int getClientType() {
        return CLIENT_TYPE;
    }
}
