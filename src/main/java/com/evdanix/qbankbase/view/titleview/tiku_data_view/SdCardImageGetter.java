package com.evdanix.qbankbase.view.titleview.tiku_data_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evdanix.qbankbase.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class SdCardImageGetter extends BaseImageGetter {
    private String tag = "ImageGetterFromSDCard";

    public SdCardImageGetter(Context context) {
        super(context);
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        if (source.indexOf("file://") >= 0 && Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED) &&
                (new File(source.replace("file://", "")).exists())) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(source.replace
                    ("file://", ""));
            // A file that exists but cannot be decoded yields null here rather than an exception.
            if (bitmap == null) {
                return null;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = 0;
            float density = dm.density;
            bitmap.setDensity(dm.densityDpi);
            int height = bitmap.getHeight();
            Log.d(tag, "height = " + height);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            // A fixedWidth of -1 selects the density-based width below; any other value is passed
            // to the scaler unchanged.
            if (fixedWidth != -1) {
                drawable = DrawableScaler.scale(bitmapDrawable, fixedWidth);
            } else {
                // Example: a 300 px wide bitmap at density 2.0 gives 600; with maxWidth 500 it is
                // cut to 500, while a maxWidth of 0 or less applies no cap.
                width = (int) (bitmap.getWidth() * density);
                if (maxWidth > 0 && width > maxWidth)
                    width = maxWidth;
                Log.d(tag, source + " width is " + bitmap.getWidth());
                Log.d(tag, "density = " + density);
                Log.d(tag, "1dp = " + context.getResources().getDimensionPixelSize(R.dimen
                        .image_size_1dp));
                Log.d(tag, "image display width is " + width);
                drawable = DrawableScaler.scale(bitmapDrawable, width);
            }
        }
        return drawable;
    }


}
