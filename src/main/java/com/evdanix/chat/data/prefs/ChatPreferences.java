package com.evdanix.chat.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.chat.ChatSession;

/**
 * The app user the IM account belongs to: the app's user id and the IM account and token issued
 * for that user. Emptied at logout.
 */
public class ChatPreferences {

    private static final String FILE = "chat_user";
    private static final String KEY_ACCOUNT = "user_account";
    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USER_ID = "user_id";

    public static void setUserAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return prefs().getString(KEY_ACCOUNT, "");
    }

    public static void setUserToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return prefs().getString(KEY_TOKEN, "");
    }

    public static void setUserId(int userId) {
        prefs().edit().putInt(KEY_USER_ID, userId).apply();
    }

    public static int getUserId() {
        return prefs().getInt(KEY_USER_ID, 0);
    }

    private static SharedPreferences prefs() {
        return ChatSession.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
