package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.PreferenceWrapper;

/**
 * 登录入口参数: the "scheme" bundle that the screen opening the login passed in (sku, scene,
 * position, uri, commodityid, sid, task, taskdata, chooseway ...). saveScheme replaces the stored
 * bundle; it is kept in memory and in the login_scheme preferences file, so that the login-success
 * receiver can still read it (getPreferences) after the login screens are gone.
 */
public class LoginPrefs {

    private static final String PREFS_NAME = "login_scheme";

    private static volatile LoginPrefs instance;

    private Bundle scheme;

    private LoginPrefs() {
    }

    public static LoginPrefs getInstance() {
        if (instance == null) {
            synchronized (LoginPrefs.class) {
                if (instance == null) {
                    instance = new LoginPrefs();
                }
            }
        }
        return instance;
    }

    public synchronized void saveScheme(Bundle bundle) {
        scheme = bundle == null ? null : new Bundle(bundle);
        SharedPreferences.Editor editor = prefs().edit().clear();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value != null) {
                    editor.putString(key, String.valueOf(value));
                }
            }
        }
        editor.apply();
    }

    /**
     * The stored bundle, or null when no login was opened with one.
     */
    public synchronized Bundle getScheme() {
        if (scheme == null) {
            Map<String, ?> all = prefs().getAll();
            if (!all.isEmpty()) {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, ?> e : all.entrySet()) {
                    Object value = e.getValue();
                    if (value instanceof Integer) {
                        bundle.putInt(e.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        bundle.putLong(e.getKey(), (Long) value);
                    } else if (value instanceof Boolean) {
                        bundle.putBoolean(e.getKey(), (Boolean) value);
                    } else if (value != null) {
                        bundle.putString(e.getKey(), String.valueOf(value));
                    }
                }
                scheme = bundle;
            }
        }
        return scheme;
    }

    /**
     * The stored bundle's values as preferences (string values under their bundle keys).
     */
    public PreferenceWrapper getPreferences() {
        return new PreferenceWrapper(AppContextHolder.getContext(), PREFS_NAME);
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
