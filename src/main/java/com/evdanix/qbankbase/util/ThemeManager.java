/*
 * Stores a day/night choice through SpUtils under "qbank-setting" and "skin_type", and applies it
 * as the AppCompat default night mode. A value of 0 turns night mode off, and any other value
 * saved by setSkinType turns it on.
 */
package com.evdanix.qbankbase.util;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;

import com.evdanix.library.duia_utils.SpUtils;

public class ThemeManager {
    private String[] skinNames = {"日间", "夜间"};
    private static Context appContext;
    private static ThemeManager instance;

    public ThemeManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager(context);
                }
            }
        }
        return instance;
    }

    private Context getContext() {
        return appContext;
    }

    /**
     * Re-applies the saved choice; with nothing saved, the default 0 gives day mode.
     */
    public void applySkin() {
        setSkinType(getSkinType());
    }

    public int getSkinType() {
        return SpUtils.getInt(getContext(), "qbank-setting", "skin_type", 0);
    }

    private void saveSkinType(int type) {
        SpUtils.putInt(getContext(), "qbank-setting", "skin_type", type);
    }

    public void setSkinType(int skinType) {
        // Values of 2 or more are reset to 0 and saved that way. Negative values are saved as they
        // are and select night mode.
        if (skinType >= skinNames.length) {
            skinType = 0;
        }
        saveSkinType(skinType);
        if (skinType == 0) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
    }

    public void toggleSkin() {
        // Any nonzero stored value, including a negative one, toggles to 0.
        if (getSkinType() == 0) {
            setSkinType(1);
        } else {
            setSkinType(0);
        }
    }
}
