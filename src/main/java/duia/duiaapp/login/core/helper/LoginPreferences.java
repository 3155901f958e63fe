/*
 * Static getters and setters for login values kept through SpUtils under the store name
 * duia_share_common, with every key prefixed by login_. Defaults differ by key: -1 for the down
 * time, null for the account and phone strings, false for the first-send-code flag, and an empty
 * string for weixin.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.core.helper.AppContextHolder;
import com.evdanix.library.duia_utils.SpUtils;

public class LoginPreferences {

    public static int getDownTime() {
        // -1 is returned when no value has been saved.
        return SpUtils.getInt(AppContextHolder.getContext(), "duia_share_common", "login_downTime", -1);
    }

    public static void setDownTime(int downTime) {
        SpUtils.putInt(AppContextHolder.getContext(), "duia_share_common", "login_downTime", downTime);
    }

    public static String getPwAccount() {
        // Returns null when nothing was saved, so callers must check before use.
        return SpUtils.getString(AppContextHolder.getContext(), "duia_share_common", "login_PWAccount", null);
    }

    public static void setPwAccount(String pwAccount) {
        SpUtils.putString(AppContextHolder.getContext(), "duia_share_common", "login_PWAccount",pwAccount);
    }

    public static String getPhoneAccount() {
        return SpUtils.getString(AppContextHolder.getContext(), "duia_share_common", "login_PhoneAccount", null);
    }

    public static void setPhoneAccount(String phoneAccount) {
        SpUtils.putString(AppContextHolder.getContext(), "duia_share_common", "login_PhoneAccount",phoneAccount);
    }

    public static String getLoginPhone() {
        return SpUtils.getString(AppContextHolder.getContext(), "duia_share_common", "login_LoginPhone", null);
    }

    public static void setLoginPhone(String loginPhone) {
        SpUtils.putString(AppContextHolder.getContext(), "duia_share_common", "login_LoginPhone",loginPhone);
    }

    public static void setFirstSendCode(boolean firstSendCode){
        SpUtils.putBoolean(AppContextHolder.getContext(), "duia_share_common", "login_firstSendCode", firstSendCode);
    }

   public static boolean isFirstSendCode(){
      // Reads false until setFirstSendCode stores a value.
      return SpUtils.getBoolean(AppContextHolder.getContext(), "duia_share_common","login_firstSendCode", false);
   }
    public static void setWeixin(String weixin){
        SpUtils.putString(AppContextHolder.getContext(), "duia_share_common", "login_weixin",weixin);
    }
    public static String getWeixin(){
        // Defaults to an empty string rather than null. TongjiHelper.getScene turns an empty value
        // or "0" into "-1".
        return SpUtils.getString(AppContextHolder.getContext(),"duia_share_common","login_weixin","");
    }
}
