/*
 * Static wrappers over one private preferences file, reading and writing boolean flags by key.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which prompts the user has already closed (preferences file "novicetips").
 */
public class PromptPreferences {

    private static final String FILE = "novicetips";

    private static SharedPreferences prefs(Context context) {
        // Takes the application context so a passed Activity is not held by the preferences.
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so a read just after
        // this sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
