/*
 * Keeps the IM notification switch and the status-bar notification settings in the private
 * SharedPreferences file chat_notification. The switch reads as on until set, while
 * setStatusConfig writes the entrance class name, icon id and sound in one edit. getStatusConfig
 * rebuilds a StatusBarNotificationConfig from those three values. Every method reaches the file
 * through prefs(), so ChatSession must already hold a context when any of them runs.
 */
package com.evdanix.chat.config.preference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.chat.ChatSession;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 消息提醒设置: whether IM messages raise status-bar notifications, and the notification settings
 * (entry activity, icon, sound).
 */
public class NotificationPreferences {

    private static final String FILE = "chat_notification";
    private static final String KEY_TOGGLE = "notification_toggle";
    private static final String KEY_ENTRANCE = "config_entrance";
    private static final String KEY_ICON = "config_small_icon";
    private static final String KEY_SOUND = "config_sound";

    /**
     * Notifications are on until the user switches them off.
     */
    public static boolean getNotificationToggle() {
        return prefs().getBoolean(KEY_TOGGLE, true);
    }

    public static void setNotificationToggle(boolean on) {
        prefs().edit().putBoolean(KEY_TOGGLE, on).apply();
    }

    /**
     * The stored settings, or null when none were stored yet. An entry activity that no longer
     * exists is left out.
     */
    @SuppressWarnings("unchecked")
    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences prefs = prefs();
        // setStatusConfig writes the icon key on every call, so its absence means no settings were
        // ever saved. A stored icon id of 0 still counts as saved.
        if (!prefs.contains(KEY_ICON)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // SharedPreferences removes a key when putString gets null, so a config saved without an
        // entrance reads back as null here and no entrance is set.
        String entrance = prefs.getString(KEY_ENTRANCE, null);
        if (entrance != null) {
            try {
                // setStatusConfig stores the class by getName(), and that name is loaded back here
                // by reflection. A name with no matching class throws ClassNotFoundException.
                config.notificationEntrance = (Class<? extends Activity>) Class.forName(entrance);
            } catch (ClassNotFoundException e) {
                config.notificationEntrance = null;
            }
        }
        config.notificationSmallIconId = prefs.getInt(KEY_ICON, 0);
        config.notificationSound = prefs.getString(KEY_SOUND, null);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // config must not be null. All three values go into one edit, and apply() updates the
        // in-memory values at once and writes the file in the background, so an immediate
        // getStatusConfig already sees them.
        prefs().edit()
                .putString(KEY_ENTRANCE, config.notificationEntrance == null ? null : config.notificationEntrance.getName())
                .putInt(KEY_ICON, config.notificationSmallIconId)
                .putString(KEY_SOUND, config.notificationSound)
                .apply();
    }

    private static SharedPreferences prefs() {
        return ChatSession.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
