/*
 * Static state and helpers for the XnTongji statistics calls: source fields, a session start time,
 * and a scene read from the saved weixin preference. registerTongji passes the launch Bundle from
 * LoginPrefs to XnTongjiUtils, then calls XnTongjiCall.register.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.core.helper.AppContextHolder;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;

@SuppressWarnings("ALL")
public class TongjiHelper {

    public static boolean tongjiEnabled = false;
    public static String sourcePage = "-1";
    public static String sourceId = "-1";
    //会话开始时间
    public static String sessionTime;

    public static String getScene() {
        String scene;
        scene = LoginPreferences.getWeixin();
        // An empty value or "0" both become "-1". Any other stored value, such as "5", is returned
        // unchanged.
        if (!TextUtils.isEmpty(scene)) {
            if (scene.equals("0")) {
                scene = "-1";
            }
        } else {
            scene = "-1";
        }
        return scene;
    }

    public static String getSourcePage() {
        // Returns the value of sourceId, initially "-1".
        return sourceId;
    }

    public static String getSessionTime() {
        return sessionTime;
    }

    public static void setSessionTime(String sessionTime) {
        TongjiHelper.sessionTime = sessionTime;
    }

    public static void registerTongji() {
        // The session time is set on every call, as epoch milliseconds in a String. This happens
        // even when no scheme Bundle exists and nothing is registered.
        setSessionTime(String.valueOf(System.currentTimeMillis()));
        if (LoginPrefs.getInstance().getScheme() != null) {
            // getSourcePage returns sourceId, so this branch runs only when sourceId is empty.
            // With the default "-1", the else branch runs.
            if (TextUtils.isEmpty(getSourcePage())) {
                Bundle bundle = LoginPrefs.getInstance().getScheme();
                XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(),
                        bundle.getInt("sku"),
                        bundle.getString("scene"),
                        bundle.getString("position"),
                        getSessionTime(),
                        "-1",
                        "-1", "-1", -1);
                XnTongjiCall.register(AppContextHolder.getContext());
            } else {
                Bundle bundle = LoginPrefs.getInstance().getScheme();
                // A missing scene or position replaces all three Bundle values with -1, "other"
                // and "r_other". In the other calls, Bundle.getInt gives 0 for a missing sku.
                if (TextUtils.isEmpty(bundle.getString("scene")) || TextUtils.isEmpty(bundle.getString("position"))) {
                    XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), -1, "other", "r_other", getSessionTime(), "-1", getSourcePage(), "-1", -1);
                    XnTongjiCall.register(AppContextHolder.getContext());
                } else {
                    XnTongjiUtils.setRegisterParams(AppContextHolder.getContext(), bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"), getSessionTime(), "-1", getSourcePage(), "-1", -1);
                    XnTongjiCall.register(AppContextHolder.getContext());
                }

            }
        }
    }
}
