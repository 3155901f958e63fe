package com.evdanix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.video.bean.Video;

/**
 * Starts the video screens (course list, player). The player gets the course and lecture ids,
 * the lecture's position in the list, an optional local file path and the start position in
 * milliseconds as extras. A context that is not an Activity starts them in a new task.
 */
public class NavigationUtils {

    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_LECTURE_ID = "lectureId";
    public static final String EXTRA_LECTURE_POSITION = "lecturePosition";
    public static final String EXTRA_LOCAL_PATH = "localPath";
    public static final String EXTRA_VIDEO_POSITION = "videoPosition";

    /**
     * Opens cls with the given extras, which may be null.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /**
     * Opens the player on one lecture, starting at videoPosition milliseconds.
     */
    public static void startActivity(Context context, Class<?> cls, int lectureId, String localPath, long videoPosition) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_LECTURE_ID, lectureId);
        intent.putExtra(EXTRA_LOCAL_PATH, localPath);
        intent.putExtra(EXTRA_VIDEO_POSITION, videoPosition);
        start(context, intent);
    }

    /**
     * Opens the player on a lecture of a course; course and lecture may be null, their ids are then
     * 0.
     */
    public static void startActivity(Context context, Class<?> cls, Video.Course course, int lecturePosition,
                                     Video.Lecture lecture, String localPath, long videoPosition) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_COURSE_ID, course != null ? course.getId() : 0);
        intent.putExtra(EXTRA_LECTURE_ID, lecture != null ? lecture.getId() : 0);
        intent.putExtra(EXTRA_LECTURE_POSITION, lecturePosition);
        intent.putExtra(EXTRA_LOCAL_PATH, localPath);
        intent.putExtra(EXTRA_VIDEO_POSITION, videoPosition);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
