/*
 * Singleton through which the host configures the login module. init pushes the theme color,
 * title, app id and environment into their global holders and sets the debug flag. getStyleSetting
 * returns style settings.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalStore;
import duia.duiaapp.login.core.model.StyleSettingBean;

public class StyleSettingManager {

    volatile private static StyleSettingManager instance = null;
    private static StyleSettingBean styleSetting;

    private StyleSettingManager() {
    }

    public static StyleSettingManager getInstance() {
        if (instance == null) {
            synchronized (StyleSettingManager.class) {
                if (instance == null)
                    instance = new StyleSettingManager();
            }
        }
        return instance;
    }

    /**
     * 环境初始化
     * @param appId 运营的appId
     * @param environment 环境
     * @param themeColor 主题颜色
     * @param title 显示的文案
     */
    public StyleSettingManager init(int appId, String environment, int themeColor, String title) {

        //设置主题颜色和登录界面title
        GlobalStore.setThemeColor(themeColor);
        GlobalStore.setTitle(title);

        //初始化运营id
        AppConfig.setAppId(appId);

        //初始化环境
        EnvironmentConfig.setEnvironment(environment);

        //初始化Flag
        AppEnvironment.initDebugFlag(AppContextHolder.getContext());

        // Returning this lets a caller chain getStyleSetting after init.
        return this;
    }

    public StyleSettingBean getStyleSetting() {
        // While no bean is held, each call returns a new default StyleSettingBean. The result is
        // therefore never null, but changes made to it are not kept.
        return styleSetting != null ? styleSetting : new StyleSettingBean();
    }
}
