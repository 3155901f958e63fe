package com.evdanix.downtool.cache;

import java.io.File;

/**
 * File helpers of the replay cache.
 */
public class DownFileUtils {

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** The directory a downloaded archive unpacks into: beside it, named after it without the extension
     * ("a.ccr" unpacks into "a/"). */
    public static String getUnzipDir(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        name = dot > 0 ? name.substring(0, dot) : name + "_files";
        return new File(file.getParentFile(), name).getPath() + File.separator;
    }
}
