// Stand-in for the Xiaoneng (Ntalker) customer-service SDK (vendor SDK + chat server, no registry serves
// it): no chat server can be reached here, so initSDK fails, and login and startChat answer "not
// initialised" without opening anything.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.util.Log;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {

    /** Result code: the chat server cannot be reached. */
    public static final int ERROR_NO_NETWORK = 101;
    /** Result code: initSDK has not succeeded. */
    public static final int ERROR_NOT_INITIALIZED = 102;

    private static final String TAG = "Ntalker";
    private static final Ntalker INSTANCE = new Ntalker();

    private Ntalker() {
    }

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** Returns 0 on success or an error code; always fails here. */
    public int initSDK(Context context, String siteId, String sdkKey) {
        GlobalParam.getInstance()._initSDK = false;
        Log.w(TAG, "chat service unavailable, SDK not initialised");
        return ERROR_NO_NETWORK;
    }

    /** Returns 0 on success or an error code. */
    public int login(String userId, String userName, int userLevel) {
        return GlobalParam.getInstance()._initSDK ? ERROR_NO_NETWORK : ERROR_NOT_INITIALIZED;
    }

    /** Opens chatActivity for the given agent group; returns 0 on success or an error code. */
    public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName,
            ChatParamsBody body, Class<?> chatActivity) {
        if (!GlobalParam.getInstance()._initSDK) {
            Log.w(TAG, "startChat: SDK not initialised");
            return ERROR_NOT_INITIALIZED;
        }
        return ERROR_NO_NETWORK;
    }
}
