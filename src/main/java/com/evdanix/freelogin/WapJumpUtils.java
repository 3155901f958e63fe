package com.evdanix.freelogin;

import android.text.TextUtils;

import com.evdanix.living_sdk.core.helper.DebugFlags;
import com.evdanix.living_sdk.core.waplogin.WapLoginFree;
import com.evdanix.living_sdk.core.waplogin.WapLoginFreeUser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * Builds the login-free address of a wap page: the single sign-on entry (the same one that the live
 * module's IntentUtils.getWapUrl uses) with the user, the page parameters and the page to open.
 */
public class WapJumpUtils {

    /**
     * userId and password (the user's access token) sign the user in; without a password the page
     * opens for a guest (id 0). urlType is the page type code, url the page to land on.
     */
    public static String getWapUrl(int userId, String password, String urlType, WapLoginFree wapLoginFree, String url) {
        wapLoginFree.setUrlType(urlType);
        String deviceId = CommonUtils.getDeviceId(AppContextHolder.getApplication());
        WapLoginFreeUser user = TextUtils.isEmpty(password)
                ? new WapLoginFreeUser(0, "", deviceId)
                : new WapLoginFreeUser(userId, password, deviceId);
        Gson gson = new Gson();
        String ssoUrl = DebugFlags.buildSsoUrl(gson.toJson(user), gson.toJson(wapLoginFree));
        try {
            return ssoUrl + "&url=" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return ssoUrl;
        }
    }
}
