/*
 * Builds single-sign-on web URLs for opening a page with the current user's login. getWapUrl turns
 * the user taken from LVDataTransfer, together with the telephony device ID, and the given
 * WapLoginFree request into two JSON strings using Gson. It passes both strings to
 * DebugFlags.buildSsoUrl and returns that result. getClassShareUrl and getSaveLiving fill a
 * WapLoginFree with class, schedule and course ids, then call getWapUrl with url type 25 or 26.
 */
package com.evdanix.living_sdk.core.waplogin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evdanix.living_sdk.core.helper.DebugFlags;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.helper.AppContextHolder;

/**
 * 设置登录web的util
 */
@NBSInstrumented
public class IntentUtils {

    /**
     * 获取免登录网页url
     */
    public static String getWapUrl(String url, WapLoginFree wapLoginFree) {
        TelephonyManager tm = (TelephonyManager) AppContextHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The caller's WapLoginFree is changed in place: url becomes its url type and its app type
        // is set to 1.
        wapLoginFree.setUrlType(url);
        wapLoginFree.setAppType(1);
        Gson gson = new Gson();
        int schoolId = LVDataTransfer.getInstance().getLvData().userID;
        String accessToken = LVDataTransfer.getInstance().getLvData().userPassWord;
        WapLoginFreeUser wapLoginFreeUser;
        // A non-empty userPassWord is sent as the access token with userID; otherwise id 0 and an
        // empty token are sent, keeping only the device ID.
        if (!TextUtils.isEmpty(accessToken)) {
            wapLoginFreeUser = new WapLoginFreeUser(schoolId, accessToken, tm.getDeviceId());
        } else {
            wapLoginFreeUser = new WapLoginFreeUser(0, "", tm.getDeviceId());
        }
        String user = NBSGsonInstrumentation.toJson(gson, wapLoginFreeUser);
        String wap = NBSGsonInstrumentation.toJson(gson, wapLoginFree);

        return DebugFlags.buildSsoUrl(user, wap);
    }

    /**
     * 获取分享班的url
     *
     * @param classId
     * @param examId
     * @param examTypeId
     * @return
     */
    public static String getClassShareUrl(String classId, String examId, String examTypeId) {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        // examId is stored as the schedule id and examTypeId as the course id.
        wapLoginFree.setScheduleId(examId);
        wapLoginFree.setCourseId(examTypeId);
        String url = getWapUrl("25", wapLoginFree);
        return url;
    }

    /**
     * 获取共享直播的url string
     *
     * @param context
     * @param classId
     * @param examId
     * @param examTypeId
     * @return
     */
    public static String getSaveLiving(Context context, String classId, String examId, String examTypeId) {
        // Sets the same fields as getClassShareUrl and differs only in url type 26; context is not
        // used.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setClassId(classId);
        wapLoginFree.setScheduleId(examId);
        wapLoginFree.setCourseId(examTypeId);
        String url = getWapUrl("26", wapLoginFree);
        return url;
    }
}
