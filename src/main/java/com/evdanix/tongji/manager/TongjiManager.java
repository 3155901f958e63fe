package com.evdanix.tongji.manager;

import android.content.Context;

import com.tencent.mars.xlog.Log;

/**
 * 统计 (statistics module) set-up: the environment (1 test, 2 rdtest, 3 release) and the packaging
 * channel that the tracked events are reported under (TongjiTracker logs them).
 */
public class TongjiManager {

    private static final String TAG = "TongjiManager";

    private static Context context;
    private static int environment = 3;
    private static String channel = "";

    public static void init(Context ctx, int env, String appChannel) {
        context = ctx.getApplicationContext();
        environment = env;
        channel = appChannel == null ? "" : appChannel;
        Log.i(TAG, "tongji env=" + environment + " channel=" + channel);
    }

    public static int getEnvironment() {
        return environment;
    }

    public static String getChannel() {
        return channel;
    }
}
