/*
 * Eagerly created singleton holding the values given to init. Until init runs, getEnvironment and
 * getUserId return 0.
 */
package com.evdanix.nps_sdk.manager;

import android.app.Application;

import com.tencent.mars.xlog.Log;

/**
 * NPS (satisfaction survey) module set-up: the environment (0 release, 1 rdtest, 2 test) and the
 * user the answers belong to.
 */
public class NpsManager {

    private static final String TAG = "NpsManager";
    private static final NpsManager INSTANCE = new NpsManager();

    private Application application;
    private int environment;
    private int userId;

    private NpsManager() {
    }

    public static NpsManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, int environment, int userId) {
        this.application = application;
        this.environment = environment;
        this.userId = userId;
        // Logs through the Mars xlog logger imported in place of android.util.Log.
        Log.i(TAG, "nps env=" + environment + " userId=" + userId);
    }

    public int getEnvironment() {
        return environment;
    }

    public int getUserId() {
        return userId;
    }
}
