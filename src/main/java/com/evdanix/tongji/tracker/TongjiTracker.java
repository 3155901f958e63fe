package com.evdanix.tongji.tracker;

import com.tencent.mars.xlog.Log;

/**
 * 统计上报 (the statistics module): records the app's tracked events in the log.
 */
public class TongjiTracker {

    private static final String TAG = "TongjiTracker";

    /**
     * 登录统计: userId of the user who logged in, with the channel and source of the login ("" when
     * none).
     */
    public static void trackLogin(int userId, String channel, String source) {
        Log.i(TAG, "login userId=" + userId + " channel=" + channel + " source=" + source);
    }

    /**
     * 交卷统计: the user, the user paper handed in and the kind of paper (专项, 真题, ...).
     */
    public static void trackSubmit(int userId, int userPaperId, String label) {
        Log.i(TAG, "submit userId=" + userId + " userPaperId=" + userPaperId + " label=" + label);
    }
    /**
     * 视频下载统计: the user, the video (lecture) added to the downloads, its course name, the SKU and the
     * kind of video.
     */
    public static void trackVideoDownload(int userId, String videoId, String courseName, int skuId, int type) {
        Log.i(TAG, "videoDownload userId=" + userId + " videoId=" + videoId + " course=" + courseName
                + " skuId=" + skuId + " type=" + type);
    }

    /**
     * 添加缓存统计: the user and student, the class and lesson added to the offline cache, and whether
     * the lesson is a sit-in one (1) or not (0).
     */
    public static void reportAddCache(int userId, int studentId, int classId, int lessonId, String lessonName, int sitIn) {
        Log.i(TAG, "addCache userId=" + userId + " studentId=" + studentId + " classId=" + classId
                + " lessonId=" + lessonId + " lesson=" + lessonName + " sitIn=" + sitIn);
    }
}
