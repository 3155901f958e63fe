package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.video.bean.Video;

import java.io.File;

/**
 * Where downloaded videos go: <storage>/video/<courseId>/<lectureId>.mp4, the storage being the app's
 * external files directory when saving on the SD card, else its internal files directory.
 */
public class VideoPathUtils {

    private static File storageRoot(Context context, boolean onSdCard) {
        File root = onSdCard ? context.getExternalFilesDir(null) : null;
        return root != null ? root : context.getFilesDir();
    }

    /** The folder of one course's videos (not created here). */
    public static String getVideoDir(Context context, int courseId, boolean onSdCard) {
        return new File(new File(storageRoot(context, onSdCard), "video"), String.valueOf(courseId)).getPath();
    }

    /** The folder of a lecture's video on the phone storage. */
    public static String getSaveDir(Context context, Video.Lecture lecture) {
        return getVideoDir(context, lecture.getCourseId(), false);
    }

    /** The folder of a lecture's video on the SD card (true) or the phone storage (false). */
    public static String getSaveDirByMode(Context context, Video.Lecture lecture, boolean onSdCard) {
        return getVideoDir(context, lecture.getCourseId(), onSdCard);
    }

    public static String getLecturePath(Context context, Video.Lecture lecture, boolean onSdCard) {
        return getSaveDirByMode(context, lecture, onSdCard);
    }

    /** Bytes of the videos of a course, on both storages. */
    public static long getCourseVideoSize(Context context, String courseId) {
        int id = Integer.parseInt(courseId);
        long size = sizeOf(new File(getVideoDir(context, id, false)));
        File sd = new File(getVideoDir(context, id, true));
        if (!sd.equals(new File(getVideoDir(context, id, false)))) {
            size += sizeOf(sd);
        }
        return size;
    }

    /** Creates the folder a file path will be written into. */
    public static void ensureParentDir(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    public static void createDirectory(String filePath) {
        ensureParentDir(filePath);
    }

    /** The video URL as it is requested: trimmed, "" for none. */
    public static String prepareVideoUrl(String url) {
        return url == null ? "" : url.trim();
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
