package com.evdanix.chat.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.chat.ChatSession;

/**
 * The IM account and token of the last IM sign-in; read at app start so the IM SDK signs in again
 * by itself.
 */
public class LoginPreferences {

    private static final String FILE = "chat_login";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";

    public static void saveAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static String getAccount() {
        return prefs().getString(KEY_ACCOUNT, null);
    }

    public static void saveToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    private static SharedPreferences prefs() {
        return ChatSession.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
