// Stand-in for the Meiqia customer-service SDK (vendor SDK + chat server, no registry serves it): no chat
// server can be reached here, so every request reports failure through its callback.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.callback.SimpleCallback;

public class MQManager {

    /** Failure code reported when the chat server cannot be reached. */
    public static final int ERROR_NO_NETWORK = 19998;

    private static boolean debugMode;
    private static MQManager instance;

    private final Context context;

    private MQManager(Context context) {
        this.context = context;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Switches the chat client to the given customised id; fails without the server. */
    public void setCurrentClient(String customizedId, SimpleCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NO_NETWORK, "Meiqia service unavailable");
        }
    }
}
