/*
 * Singleton entry point for the download screens. It holds a DownloadTaskController built from the
 * Context passed on the first getInstance call; later calls ignore their Context argument. Methods
 * that take no video type pass 0, the same value the controller uses when reporting the current
 * task to a state listener.
 */
package com.evdanix.video.download.task;

import android.content.Context;

import com.evdanix.video.download.DownloadInfo;
import com.evdanix.video.download.task.model.DownloadCourseItem;

import java.util.List;

/**
 * Facade that forwards each call to DownloadTaskApi, whose method names differ (for example
 * deleteDownloads goes to deleteTasks). init() must run before any other call.
 */
public class DownloadManager {
    private Context context;

    private static DownloadManager instance;
    private DownloadTaskApi controller;

    private DownloadManager(Context context) {
        this.context = context;
        // Only the constructor logic runs here. The DAO and service fields the controller depends
        // on are filled later by refresh.
        controller = new DownloadTaskController(context);
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null)
            instance = new DownloadManager(context);
        return instance;
    }

    public void init() {
        // Creates the controller's download service, DAOs and user info. Calls made before this
        // find those fields null.
        controller.refresh();
    }

    /**
     * Does not keep the listener. It reports the current type-0 task to it once and tags that
     * task's callback with a weak reference to it.
     */
    public void selectDownload(DownloadController.DownloadStateListener stateListener) {
        controller.setStateListener(stateListener);
    }

    public List<DownloadCourseItem> getAllCourses() {
        // Video type 0 is passed, so this returns the same list as getCourseList(0).
        return controller.getDownloadedCourses(0);
    }

    public List<DownloadCourseItem> getCourseList(int videoType) {
        return controller.getDownloadedCourses(videoType);
    }

    public List<DownloadInfo> getDownloadInfos(int videoType) {
        return controller.getTasks(videoType);
    }

    /**
     * The caller's list is modified: each entry whose database row was deleted is removed from it.
     */
    public void deleteDownloads(List<DownloadInfo> downInfos) {
        controller.deleteTasks(downInfos);
    }

    public void startDownload(DownloadInfo info, DownloadController.DownloadUrlListener downloadUrlCallback) {
        controller.startDownload(info, downloadUrlCallback);
    }

    public void pauseDownloads(int videoType) {
        controller.pauseTasks(videoType);
    }

    public void resumeDownloads(DownloadController.DownloadUrlListener downloadUrlCallback, int videoType) {
        controller.resumeTasks(downloadUrlCallback, videoType);
    }

    public void deleteCourses(List<DownloadCourseItem> courseList) {
        controller.deleteCourses(courseList);
    }

    public void addVideoDownload(boolean isSavedSD, int courseId, int videoId, int videoType, String diccodeName, VideoDownloadAdder.AddResultListener listener) {
        controller.addVideo(isSavedSD, courseId, videoId, videoType, diccodeName, listener);
    }

    /**
     * Forwards to the DownloadController singleton, which stores the listener.
     */
    public void registerListener(DownloadController.DownloadInfoListener downloadInfoCallback) {
        controller.setInfoListener(downloadInfoCallback);
    }
}
