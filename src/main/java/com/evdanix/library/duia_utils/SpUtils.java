/*
 * Static overloads over Android SharedPreferences: each accessor looks up the named file through
 * prefs, then reads with a caller default or writes through an editor finished with apply. Every
 * overload without a file name delegates with DEFAULT_FILE, so both forms share one store when no
 * file is given. put chooses the typed setter from the runtime class of its value.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具: typed get/put on a named preferences file, or on the shared common file
 * when no file is named. Writes are applied asynchronously.
 */
public class SpUtils {

    /** The file used by the overloads without a file name. */
    public static final String DEFAULT_FILE = "duia_share_common";

    private static SharedPreferences prefs(Context context, String file) {
        // MODE_PRIVATE keeps the file to this app; Android caches the instance per name, so
        // calling this on every access reuses one object.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        // If the key was stored under another type, SharedPreferences throws ClassCastException
        // instead of returning defValue; the same holds for each typed getter here.
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, DEFAULT_FILE, key, defValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        // apply updates the in-memory copy at once, so a get right after sees the new value even
        // before it reaches disk.
        prefs(context, file).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, DEFAULT_FILE, key, value);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(context, DEFAULT_FILE, key, defValue);
    }

    public static void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, DEFAULT_FILE, key, value);
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, DEFAULT_FILE, key, defValue);
    }

    public static void putLong(Context context, String file, String key, long value) {
        prefs(context, file).edit().putLong(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, DEFAULT_FILE, key, value);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(context, DEFAULT_FILE, key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        prefs(context, file).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        putString(context, DEFAULT_FILE, key, value);
    }

    /**
     * Stores the value under its own type (Boolean, Integer, Long, Float, else its text), so the
     * typed getters read it back.
     */
    public static void put(Context context, String file, String key, Object value) {
        // One editor collects the change and one apply commits it.
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            // Boxed type decides storage: put(ctx, f, "k", 5) stores an int, so getLong on "k"
            // would throw, while 5L stores a long.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value deletes the key, so the getters fall back to their defaults afterwards.
            editor.remove(key);
        } else {
            // Any other type, such as a Double 1.5, is kept as its text "1.5" and must be read
            // with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
