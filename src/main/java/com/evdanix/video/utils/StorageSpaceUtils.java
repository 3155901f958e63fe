package com.evdanix.video.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Free space where videos are cached, in MB.
 */
public class StorageSpaceUtils {

    /** Free MB of the app's external files storage (the SD card choice); 0 when there is none. */
    public static long getSdCardAvailableSize(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? 0L : availableMb(dir);
    }

    /** Free MB of the internal data storage. */
    public static long getInternalAvailableSize() {
        return availableMb(Environment.getDataDirectory());
    }

    private static long availableMb(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBytes() / (1024L * 1024L);
    }
}
