/*
 * Loads images through Fresco. loadImage accepts a string URI, a Uri or an Android resource id and
 * sets it on a SimpleDraweeView. loadBitmap fetches and decodes an image and hands the bitmap to a
 * subscriber.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {
    /**
     * 网络、本地图片显示
     */
    public static void loadImage(SimpleDraweeView draweeView, Object source) {
        // A null source leaves the view unchanged, as does any type other than String, Uri or
        // Integer.
        if (source == null) {
            return;
        }
        if (source instanceof String) {//网络图片、本地图片显示
            try {
                draweeView.setImageURI(Uri.parse((String) source));
            } catch (Exception e) {
            }

        } else if (source instanceof Uri) {
            draweeView.setImageURI((Uri) source);
        } else if (source instanceof Integer) {
            try {
                draweeView.setImageURI(Uri.parse("res:///" + source));
            } catch (Exception e) {
            }
        }
    }

    public static void loadBitmap(Context context, Uri uri, BaseBitmapDataSubscriber dataSubscriber){
        ImageRequest imageRequest= ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        // With CallerThreadExecutor the subscriber callbacks run on whichever thread delivers the
        // result, not on the main thread.
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest,context).subscribe(dataSubscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
    }
}
