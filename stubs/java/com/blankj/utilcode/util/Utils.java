// Stand-in for Blankj AndroidUtilCode (no registry serves the support-library version): Utils.init keeps the Application.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application sApplication;

    private Utils() {
    }

    /** Keeps the application for the utility classes; a later call replaces it. */
    public static void init(Application app) {
        if (app == null) {
            throw new NullPointerException("app is null");
        }
        sApplication = app;
    }
}
