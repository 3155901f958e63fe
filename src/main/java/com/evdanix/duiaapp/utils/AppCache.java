package com.evdanix.duiaapp.utils;

import java.io.File;

/**
 * Cached files of the app that have gone out of date. The home loader puts the live theme folder
 * here when the server's theme is gone or has changed: its images are removed, so the default
 * images show until the new theme has been downloaded.
 */
public final class AppCache {

    private AppCache() {
    }

    /**
     * Empties the folder (or removes the file) at the given path; other values are ignored.
     */
    public static void put(Object path) {
        if (path instanceof String) {
            File file = new File((String) path);
            if (file.isDirectory()) {
                FileUtils.clearDir(file);
            } else {
                FileUtils.deleteFile(file);
            }
        }
    }
}
