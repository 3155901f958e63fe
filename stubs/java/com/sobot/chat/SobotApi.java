// Stand-in for the Sobot customer-service chat SDK (vendor SDK + chat server, no registry serves it): no
// chat server can be reached here, so no chat screen opens and there are never unread messages.
package com.sobot.chat;

import android.content.Context;
import android.util.Log;

import com.sobot.chat.api.model.Information;

public final class SobotApi {

    private static final String TAG = "SobotApi";

    private static String appkey;
    private static String uid;

    private SobotApi() {
    }

    public static void initSobotSDK(Context context, String appkey, String uid) {
        SobotApi.appkey = appkey;
        SobotApi.uid = uid;
    }

    /** Would open the chat screen; without the chat service nothing opens. */
    public static void startSobotChat(Context context, Information information) {
        Log.w(TAG, "chat service unavailable, no chat screen opened");
    }

    /** Number of unread chat messages of a user: none, as no message ever arrives here. */
    public static int getUnreadMsg(Context context, String uid) {
        return 0;
    }
}
