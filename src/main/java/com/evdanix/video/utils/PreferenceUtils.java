package com.evdanix.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.library.duia_utils.SpUtils;

/**
 * SharedPreferences wrapper of the video module: typed get/put on the module's own preferences
 * file (API base URLs, cache and download switches, sync flags). Writes are applied asynchronously.
 */
public class PreferenceUtils {

    public static final String FILE_NAME = "duia_video";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under its own type (Boolean, Integer, Long, Float, else its text), so the
     * typed getters and get read it back. A null value removes the key.
     */
    public static void put(Context context, String key, Object value) {
        SpUtils.put(context, FILE_NAME, key, value);
    }

    /**
     * Reads the value stored under key with the type of defValue (Boolean, Integer, Long, Float,
     * else String), or defValue when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defValue) {
        SharedPreferences sp = prefs(context);
        Object value;
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return SpUtils.getBoolean(context, FILE_NAME, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SpUtils.putBoolean(context, FILE_NAME, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return SpUtils.getInt(context, FILE_NAME, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SpUtils.putInt(context, FILE_NAME, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return SpUtils.getLong(context, FILE_NAME, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SpUtils.putLong(context, FILE_NAME, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return SpUtils.getString(context, FILE_NAME, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SpUtils.putString(context, FILE_NAME, key, value);
    }
}
