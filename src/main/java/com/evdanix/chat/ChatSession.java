package com.evdanix.chat;

import android.content.Context;

import java.util.Locale;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 聊天模块的会话状态: the context the module works in, the IM account signed in (lower case, as
 * the IM server keys it) and the status-bar notification settings in use.
 */
public class ChatSession {

    private static Context context;
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String imAccount) {
        account = imAccount == null ? null : imAccount.toLowerCase(Locale.ROOT);
    }

    public static String getAccount() {
        return account;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
