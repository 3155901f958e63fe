// Stand-in for the Megvii Face++ liveness UI library (no registry serves it): the library's preferences
// file holder (the project only creates it).
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

    private final SharedPreferences prefs;

    public SharedUtil(Context context) {
        this.prefs = context.getSharedPreferences("megvii_liveness", Context.MODE_PRIVATE);
    }
}
