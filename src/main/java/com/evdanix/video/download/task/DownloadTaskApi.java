package com.evdanix.video.download.task;

import com.evdanix.video.download.DownloadInfo;
import com.evdanix.video.download.task.model.DownloadCourseItem;

import java.util.List;

/**
 * 类描述：对下载任务的提供的通用操作
 */
public interface DownloadTaskApi {
    /**
     * Listener types come from DownloadController. startDownload and resumeTasks report the resolved
     * address through DownloadUrlListener, and addVideo reports its outcome through
     * VideoDownloadAdder.AddResultListener.
     */
    List<DownloadInfo> getTasks(int videoType);

    void startDownload(DownloadInfo info, DownloadController.DownloadUrlListener urlListener);

    void refresh();

    void setStateListener(DownloadController.DownloadStateListener downloadCallback);

    void setInfoListener(DownloadController.DownloadInfoListener infoListener);

    void resumeTasks(DownloadController.DownloadUrlListener urlListener, int videoType);

    void deleteTasks(List<DownloadInfo> infos);

    /**
     * @param isSavedSD SD卡或是内置存储区
     */
    void addVideo(boolean isSavedSD, int courseId, int videoId, int videoType, String diccodeName, VideoDownloadAdder.AddResultListener callback);

    void pauseTasks(int videoType);

    void deleteCourses(List<DownloadCourseItem> videos);

    List<DownloadCourseItem> getDownloadedCourses(int videoType);
}
