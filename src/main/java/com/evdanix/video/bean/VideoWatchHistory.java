/*
 * Carries one watch-history row as plain fields that callers fill through setters. Only title,
 * courseId, chartTitle, lectureId and watchTime have getters; coverUrl is a public field, and the
 * chapter fields, the lecture name and order and the duration can only be written.
 */
package com.evdanix.video.bean;

/**
 * One row of the watch-history list, built from a watch record: the course (title, cover),
 * the lecture and its chapter, chartTitle as shown, duration the resume position (ms) and
 * watchTime the text shown for it.
 */
public class VideoWatchHistory {
    /**
     * This field is public but has only a setter, so code that needs the cover reads it directly.
     */
    public String coverUrl;
    private String title;
    private int courseId;
    private String chartTitle;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private int lectureId;
    private String lectureName;
    private int lectureOrder;
    /**
     * Set separately from watchTime, and nothing here derives one from the other, so a caller that
     * changes the position must also update the text.
     */
    private int duration;
    private String watchTime;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }
}
