package com.evdanix.qbankbase.view.titleview.tiku_data_view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Sizes a picture of a title text to a width, keeping its aspect ratio.
 */
public class DrawableScaler {

    public static Drawable scale(BitmapDrawable drawable, int width) {
        int bitmapWidth = drawable.getBitmap().getWidth();
        int bitmapHeight = drawable.getBitmap().getHeight();
        int height = bitmapWidth == 0 ? 0 : (int) ((long) bitmapHeight * width / bitmapWidth);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
