/*
 * Hands out one PreferencesCache per SharedPreferences file name, creating it on first request and
 * keeping it in a static map for reuse, and writes values with apply(). The context comes from
 * AppContextHolder, which must already hold the application before the first getInstance call.
 */
package duia.duiaapp.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import duia.duiaapp.core.helper.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 存储读取数据到sp
 */
public class PreferencesCache {
    private static Map<String, PreferencesCache> caches = new HashMap<>();
    private SharedPreferences prefs;

    public static PreferencesCache getInstance(String filename) {
        // Null, empty and whitespace-only names all map to the same default file "spUtils".
        if (isBlank(filename)) {
            filename = "spUtils";
        }
        PreferencesCache cache = caches.get(filename);
        if (cache == null) {
            cache = new PreferencesCache(filename);
            caches.put(filename, cache);
        }
        return cache;
    }

    private PreferencesCache(String filename) {
        prefs = AppContextHolder.getApplication().getSharedPreferences(filename, Context.MODE_PRIVATE);

    }
    public void putString(@NonNull String key, @NonNull String value) {
        prefs.edit().putString(key, value).apply();
    }

    private static boolean isBlank(String text) {
        int length;

        // The length is assigned inside the condition so the loop below can reuse it; null and ""
        // return true before the loop runs.
        if (text == null || (length = text.length()) == 0) {
            return true;
        }

        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }

        return true;
    }
}
