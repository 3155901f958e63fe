package com.evdanix.chat.common.util.app;

import android.content.Context;

/**
 * The application context of the chat module, for helpers that are not handed one.
 */
public class AppContextUtil {

    private static Context context;

    public static void init(Context ctx) {
        // Kept as the application context, so no activity is held by the module.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
