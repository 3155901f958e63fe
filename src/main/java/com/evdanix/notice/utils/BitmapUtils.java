package com.evdanix.notice.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the notice dialogs.
 */
public class BitmapUtils {

    /**
     * A copy of the bitmap scaled to width x height px; the source is recycled when a new bitmap
     * was made. A null or recycled source, or a size below 1 px, returns the source as it is.
     */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        if (source == null || source.isRecycled() || width <= 0 || height <= 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / source.getWidth(), (float) height / source.getHeight());
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
