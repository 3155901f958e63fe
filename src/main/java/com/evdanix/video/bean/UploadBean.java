/*
 * Carries one watch record as a plain mutable record whose setters store values without checks.
 * The percent and the seconds must therefore arrive already formatted as text, and any arithmetic
 * on them needs parsing. VideoPlayActivity.onPause passes a lecture and its position in seconds to
 * UploadManager.saveUploadData to make or update the watch record.
 */
package com.evdanix.video.bean;

/**
 * Watch record of one video lecture for one user, kept locally and synced with the server:
 * progress in percent and timeProgress in seconds (both as text), isFinish 1 once watched to the end,
 * isUpdate the sync state (an UploadState ordinal).
 */
public class UploadBean {
    private int id;
    private int userId;
    private int courseId;
    private int lectureId;
    private int appType;
    /**
     * Percent watched, as text. The player computes its own percent as 100 * position / duration
     * in integer division, so 90000 ms of 600000 ms gives 15, and a fraction is cut off rather
     * than rounded.
     */
    private String progress;
    /**
     * Seconds watched, as text. The player passes its millisecond position divided by 1000, so
     * 90500 ms arrives as 90.
     */
    private String timeProgress;
    /**
     * An int flag that is not derived here from progress or timeProgress; whoever fills the record
     * must keep the three consistent.
     */
    private int isFinish;
    /**
     * The sync state is stored as the ordinal of an UploadState value, so reordering that enum's
     * constants would change what the stored numbers mean.
     */
    private int isUpdate;
    private long updateTime;
    private String title;
    private String chapterName;
    private int chapterOrder;
    private String lectureName;
    private int lectureOrder;
    private String videoLength;
    /**
     * watchDate is text while updateTime is a long, and this class does not convert one into the
     * other.
     */
    private String watchDate;
    private int skuId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(String watchDate) {
        this.watchDate = watchDate;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
}
