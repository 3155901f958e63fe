package duia.duiaapp.core.helper;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco helpers: network/file URLs, app drawables (as res:/// URIs, animated GIFs included) and
 * decoding an image to a bitmap.
 */
public class ImageLoader {

    private ImageLoader() {
    }

    /** A network or file URL; an empty URL leaves the view showing its placeholder. */
    public static void loadImage(SimpleDraweeView view, String url) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        view.setController(controller(view, Uri.parse(url)));
    }

    /** An app drawable, e.g. R.drawable.x. */
    public static void loadImage(SimpleDraweeView view, @DrawableRes int resId) {
        loadResourceImage(view, resId);
    }

    /** A URL, with the drawable shown while it loads and when it fails or is empty. */
    public static void loadImage(SimpleDraweeView view, String url, @DrawableRes int placeholder) {
        if (view == null) {
            return;
        }
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);
        if (TextUtils.isEmpty(url)) {
            view.setController(null);
            return;
        }
        view.setController(controller(view, Uri.parse(url)));
    }

    public static void loadImageWithPlaceholder(SimpleDraweeView view, String url, @DrawableRes int placeholder) {
        loadImage(view, url, placeholder);
    }

    /** An app drawable through Fresco; GIF drawables play. */
    public static void loadResourceImage(SimpleDraweeView view, @DrawableRes int resId) {
        if (view == null) {
            return;
        }
        view.setController(controller(view, resUri(resId)));
    }

    /** Same as loadResourceImage; used for the animated (GIF) state icons. */
    public static void loadDrawable(SimpleDraweeView view, @DrawableRes int resId) {
        loadResourceImage(view, resId);
    }

    /**
     * Downloads and decodes the image at uri; the subscriber gets the bitmap (valid only during
     * its callback) or the failure, on the thread that finished the work.
     */
    public static void prefetchImage(Uri uri, BaseBitmapDataSubscriber subscriber) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(subscriber, CallerThreadExecutor.getInstance());
    }

    private static Uri resUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    private static DraweeController controller(SimpleDraweeView view, Uri uri) {
        return Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
    }
}
