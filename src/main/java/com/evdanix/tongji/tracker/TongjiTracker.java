package com.evdanix.tongji.tracker;

import com.tencent.mars.xlog.Log;

/**
 * 统计上报 (the statistics module): records the app's tracked events in the log.
 */
public class TongjiTracker {

    private static final String TAG = "TongjiTracker";

    /**
     * 登录统计: userId of the user who logged in, with the channel and source of the login ("" when
     * none).
     */
    public static void trackLogin(int userId, String channel, String source) {
        Log.i(TAG, "login userId=" + userId + " channel=" + channel + " source=" + source);
    }
}
