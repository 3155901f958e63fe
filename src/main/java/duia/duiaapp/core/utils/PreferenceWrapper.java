/*
 * Wraps one private SharedPreferences file chosen by name, reading from it directly and writing
 * through a single editor created in the constructor. Each put calls apply() right away, so values
 * are written asynchronously and nothing is batched across calls.
 */
package duia.duiaapp.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置封装类
 */
public class PreferenceWrapper {
    private SharedPreferences prefs;
    /**
     * Reused by every put; each apply() commits whatever this editor has collected so far.
     */
    private SharedPreferences.Editor editor;

    public PreferenceWrapper(Context context, String pref) {
        this.prefs = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        editor.apply();
    }

    /**
     * 写入String
     */
    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * 获取String
     */
    public String getString(String key) {
        // Returns null when the key is absent.
        return getString(key, null);
    }

    /**
     * 获取String
     */
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * 写入Int
     */
    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    /**
     * 获取Int
     */
    public int getInt(String key) {
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // key.
        return getInt(key, -1);
    }

    /**
     * 获取Int
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 写入Boolean
     */
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    /**
     * 获取Boolean
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
