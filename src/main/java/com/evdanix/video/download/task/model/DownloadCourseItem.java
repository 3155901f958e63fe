/*
 * Holds one row of the course download list: a course or a single task, a selection flag, a type
 * code, a video count, and a double value. getDownloadedCourses fills that double with the
 * downloaded size.
 */
package com.evdanix.video.download.task.model;

import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.download.DownloadInfo;

/**
 * 课程下载项
 */
public class DownloadCourseItem {

    private boolean selected = false;

    private DownLoadCourse course;

    private DownloadInfo downloadInfo;

    private int count;

    /**
     * Filled by getDownloadedCourses with the downloaded size, counted from the DAO total and the
     * folder size.
     */
    private double progress;

    private int type;

    public DownloadCourseItem(DownLoadCourse course, DownloadInfo downloadInfo,
                              boolean selected, int type, int count, double progress) {
        this.course = course;
        this.downloadInfo = downloadInfo;
        this.selected = selected;
        this.type = type;
        this.count = count;
        this.progress = progress;
    }

    public DownLoadCourse getCourse() {
        return course;
    }

    public int getCount() {
        return count;
    }

}
