/*
 * Static holder for the Application and a debug flag; init sets both, and getApplication returns
 * null until init has run.
 */
package com.evdanix.textdown;

import android.app.Application;

/**
 * 保存全局Application与调试开关
 */
public class AppContext {
    private static Application application;
    private static boolean debug = false;

    public static void init(Application app, boolean debugging) {
        setApplication(app);
        setDebug(debugging);
    }

    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application app) {
        application = app;
    }

    /**
     * The debug flag can be changed later without calling init again.
     */
    public static void setDebug(boolean debugging){
        debug = debugging;
    }

}
