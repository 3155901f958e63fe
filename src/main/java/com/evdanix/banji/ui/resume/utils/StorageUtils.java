/*
 * Chooses a root storage folder once, when the class loads. It uses external storage when that is
 * mounted and the app's internal files folder otherwise, then creates the folder if it is missing.
 */
package com.evdanix.banji.ui.resume.utils;

import android.content.Context;
import android.os.Environment;

import duia.duiaapp.core.config.AppConstants;
import duia.duiaapp.core.helper.AppContextHolder;

import java.io.File;

public final class StorageUtils {

    private static String storageDir = "/" + AppConstants.ROOT_DIR;
    /**
     * The static block below uses this context when storage is not mounted, so the application
     * must already be held by AppContextHolder when this class is first touched.
     */
    private static Context appContext = AppContextHolder.getApplication();
    /**
     * This path is built straight from external storage, without the mount check applied to
     * storageDir.
     */
    public static String formatsPath = Environment.getExternalStorageDirectory() + "/" + AppConstants.ROOT_DIR + "/formats/";
    private static final String LINE_SEPARATOR;
    private static final char[] HEX_DIGITS;

    static {
        // try if external storage is available ...
        if (isExternalStorageMounted()) {
            storageDir = Environment.getExternalStorageDirectory() + storageDir;
        } else { // ... if not, use internal storage
            storageDir = appContext.getFilesDir() + storageDir;
        }
        File dir = new File(storageDir);
        // mkdir creates only the last folder level and its result is ignored, so the parent folder
        // must already exist.
        if (!dir.exists()) dir.mkdir();
        LINE_SEPARATOR = System.getProperty("line.separator");
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }


    /**
     * Returns false when the state query throws, so the static block then falls back to internal
     * storage.
     */
    public static boolean isExternalStorageMounted() {
        boolean mounted = false;
        try {
            mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mounted;
    }
}
