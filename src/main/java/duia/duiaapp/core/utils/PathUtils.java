package duia.duiaapp.core.utils;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Paths of the app's caches.
 */
public class PathUtils {

    /** Fresco's image disk cache: folder "fresco" in the app's cache dir, at most 100 MB. */
    public static ImagePipelineConfig getFrescoConfig(Context context) {
        Context app = context.getApplicationContext();
        DiskCacheConfig diskCache = DiskCacheConfig.newBuilder(app)
                .setBaseDirectoryPath(app.getCacheDir())
                .setBaseDirectoryName("fresco")
                .setMaxCacheSize(100L * 1024 * 1024)
                .build();
        return ImagePipelineConfig.newBuilder(app)
                .setMainDiskCacheConfig(diskCache)
                .setDownsampleEnabled(true)
                .build();
    }
}
