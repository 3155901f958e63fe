/*
 * Fresco helpers that turn network URLs, file paths and drawable ids into URIs and load them into
 * a SimpleDraweeView. Every view-loading overload funnels into the thirteen-argument loadImage or
 * the three-argument one, which both build an ImageRequest through request() and a controller
 * through controller(). Placeholder, failure image, scale type and rounding are set on the view's
 * own hierarchy before the controller is swapped. fetchBitmap is the one path that decodes without
 * a view, handing the result to a caller-supplied subscriber.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco image helpers shared by the modules: URIs for network, file and app-drawable images, and
 * loading into a SimpleDraweeView with placeholder/failure drawables, a circle or rounded corners,
 * a target size, a scale type and a listener.
 */
public class ImageLoader {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private ImageLoader() {
    }

    // ---- URIs ----

    /** An app drawable as a res:/// URI (GIF drawables play). */
    public static Uri getResourceUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    public static Uri resourceUri(int resId) {
        return getResourceUri(resId);
    }

    public static Uri fromResource(int resId) {
        return getResourceUri(resId);
    }

    /** A network URL; null or empty gives an empty URI, so the view keeps its placeholder. */
    public static Uri getNetUri(String url) {
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }

    public static Uri getUri(String url) {
        return getNetUri(url);
    }

    /** A local file path as a file:// URI. */
    public static Uri getFileUri(String path) {
        return TextUtils.isEmpty(path) ? Uri.EMPTY : Uri.fromFile(new File(path));
    }

    public static Uri toLocalUri(String path) {
        return getFileUri(path);
    }

    // ---- loading ----

    public static void display(Context context, SimpleDraweeView view, Uri uri) {
        loadImage(context, view, uri);
    }

    public static void load(Context context, SimpleDraweeView view, Uri uri) {
        loadImage(context, view, uri);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri) {
        // A null view is ignored silently rather than throwing.
        if (view == null) {
            return;
        }
        // Width and height 0 mean no ResizeOptions, and a null listener attaches none; the
        // hierarchy is left exactly as it was.
        view.setController(controller(view, request(uri, 0, 0), null));
    }

    public static void loadResourceImage(SimpleDraweeView view, int resId) {
        // With a null view the context is null too, and the called loadImage returns at its own
        // null check before using either.
        loadImage(view == null ? null : view.getContext(), view, getResourceUri(resId));
    }

    public static void displayImage(Context context, SimpleDraweeView view, Uri uri, Drawable placeholder, Drawable failure) {
        loadImage(context, view, uri, placeholder, failure);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, Drawable placeholder, Drawable failure) {
        loadImage(context, view, uri, placeholder, failure, false);
    }

    public static void load(Context context, SimpleDraweeView view, Uri uri, Drawable placeholder, Drawable failure, boolean circle) {
        loadImage(context, view, uri, placeholder, failure, circle);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, Drawable placeholder, Drawable failure, boolean circle) {
        // Zeros mean no resize, no corner radius and no border; the null scale type and listener
        // keep the view's own settings.
        loadImage(context, view, uri, 0, 0, placeholder, failure, circle, 0, 0, 0, null, null);
    }

    /** Decoded at width x height (0 = the view's own size), with the given scale type and listener. */
    public static void loadImage(Context context, SimpleDraweeView view, int width, int height, Uri uri,
                                 ScalingUtils.ScaleType scaleType, ControllerListener listener) {
        loadImage(context, view, uri, width, height, null, null, false, 0, 0, 0, scaleType, listener);
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                 Drawable placeholder, Drawable failure, boolean circle, int cornerRadius,
                                 int borderWidth, int borderColor) {
        loadImage(context, view, uri, width, height, placeholder, failure, circle, cornerRadius, borderWidth, borderColor, null, null);
    }

    public static void loadSizedImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                      Drawable placeholder, Drawable failure, boolean circle, int cornerRadius,
                                      int borderWidth, int borderColor, ScalingUtils.ScaleType scaleType) {
        loadImage(context, view, uri, width, height, placeholder, failure, circle, cornerRadius, borderWidth, borderColor, scaleType, null);
    }

    /**
     * The full form: a null drawable, scale type or listener leaves the view's own; circle wins
     * over cornerRadius; a border is drawn when borderWidth is above 0.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                 Drawable placeholder, Drawable failure, boolean circle, int cornerRadius,
                                 int borderWidth, int borderColor, ScalingUtils.ScaleType scaleType,
                                 ControllerListener listener) {
        if (view == null) {
            return;
        }
        // The hierarchy belongs to the view, so anything set here stays for later loads into the
        // same view; a later call passing null placeholder keeps the earlier one.
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (placeholder != null) {
            hierarchy.setPlaceholderImage(placeholder);
        }
        if (failure != null) {
            hierarchy.setFailureImage(failure);
        }
        if (scaleType != null) {
            hierarchy.setActualImageScaleType(scaleType);
        }
        RoundingParams rounding = null;
        // With circle true and cornerRadius 8, asCircle is used and the 8 is ignored.
        if (circle) {
            rounding = RoundingParams.asCircle();
        } else if (cornerRadius > 0) {
            rounding = RoundingParams.fromCornersRadius(cornerRadius);
        }
        // A border without circle or radius still needs RoundingParams: borderWidth 2 with radius
        // 0 gives square corners plus a 2-pixel border in borderColor.
        if (borderWidth > 0) {
            if (rounding == null) {
                rounding = new RoundingParams();
            }
            rounding.setBorder(borderColor, borderWidth);
        }
        // When neither circle, radius nor border is asked for, no rounding is set, so rounding
        // from an earlier call on this view remains.
        if (rounding != null) {
            hierarchy.setRoundingParams(rounding);
        }
        view.setController(controller(view, request(uri, width, height), listener));
    }

    // ---- bitmaps ----

    public static ImageRequest buildRequest(String url) {
        // An empty or null url becomes a request for Uri.EMPTY, which fails to load instead of
        // throwing here.
        return request(getNetUri(url), 0, 0);
    }

    /** Fetches and decodes the image; the subscriber gets the bitmap or the failure. */
    public static void fetchBitmap(Context context, ImageRequest request, BaseBitmapDataSubscriber subscriber) {
        // With CallerThreadExecutor the subscriber runs on whichever thread delivers the result,
        // which need not be the main thread, so a subscriber touching views must switch threads
        // itself.
        Fresco.getImagePipeline().fetchDecodedImage(request, context)
                .subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    private static ImageRequest request(Uri uri, int width, int height) {
        // A null URI is swapped for Uri.EMPTY so the builder always has a source.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri == null ? Uri.EMPTY : uri);
        // Resizing happens only when both sides are positive: 200 by 0 decodes at full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return builder.build();
    }

    private static DraweeController controller(SimpleDraweeView view, ImageRequest request, ControllerListener listener) {
        // Passing the view's current controller lets Fresco reuse it, and auto-play makes animated
        // images such as GIFs start once loaded.
        return Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .setControllerListener(listener)
                .setAutoPlayAnimations(true)
                .build();
    }
}
