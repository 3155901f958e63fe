// Stand-in for the Alibaba Cloud feedback SDK (vendor SDK + feedback server, no registry serves it): keeps
// the settings; the feedback page needs the vendor's server, so opening it reports an error through the
// error callback instead.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.util.FeedbackErrorCallback;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public final class FeedbackAPI {

    private static Application application;
    private static String appKey;
    private static String appSecret;
    private static FeedbackErrorCallback errorCallback;
    private static Callable leaveCallback;
    private static boolean translucent;
    private static int backIcon;
    private static JSONObject appExtInfo;

    private FeedbackAPI() {
    }

    public static void init(Application app, String key, String secret) {
        application = app;
        appKey = key;
        appSecret = secret;
    }

    public static void addErrorCallback(FeedbackErrorCallback callback) {
        errorCallback = callback;
    }

    /** Called when the user leaves the feedback page; never, as the page does not open here. */
    public static void addLeaveCallback(Callable callback) {
        leaveCallback = callback;
    }

    public static void setTranslucent(boolean value) {
        translucent = value;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    /** Would open the feedback page; reports NOT_INITIALIZED or NETWORK_ERROR to the error callback. */
    public static void openFeedbackActivity() {
        if (errorCallback == null) {
            return;
        }
        if (application == null) {
            errorCallback.onError(null, "feedback SDK not initialised", ErrorCode.NOT_INITIALIZED);
        } else {
            errorCallback.onError(application, "feedback service unavailable", ErrorCode.NETWORK_ERROR);
        }
    }
}
