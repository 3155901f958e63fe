// Stand-in for the Megvii Face++ liveness UI library (no registry serves it): device id helper; the id is a
// random UUID made once and kept in the app's preferences.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class ConUtil {

    private static final String PREFS = "megvii_liveness";
    private static final String KEY_UUID = "uuid";

    private ConUtil() {
    }

    public static String getUUIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
