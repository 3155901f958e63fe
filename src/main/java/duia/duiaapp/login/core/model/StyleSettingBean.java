package duia.duiaapp.login.core.model;

/**
 * 登录模块的样式设置: the background drawable of the user-info header (0 keeps the layout's own).
 */
public class StyleSettingBean {

    private int userInfoBg;

    public int getUserInfoBg() {
        return userInfoBg;
    }

    public void setUserInfoBg(int userInfoBg) {
        this.userInfoBg = userInfoBg;
    }
}
