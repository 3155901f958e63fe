package com.evdanix.video.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast of the video module for Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
