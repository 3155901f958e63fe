/*
 * Holds one downloaded lecture as a plain mutable record: each of its private fields has one
 * getter and one setter, and none of them checks or converts the value, so whatever fills the
 * record decides what each field holds. Its skuId, diccodeId, diccodeName and courseId are the
 * same fields that DownLoadCourse keeps for a course, which groups downloads by diccodeId when it
 * is positive and otherwise by courseId. A new instance has 0 in each int, false in isSavedSD and
 * null in each String until a setter is called.
 */
package com.evdanix.video.bean;

/**
 * A downloaded (or downloading) video lecture, one row of the video module's download store:
 * duiaId is the lecture id, downloadState "true" once the file is complete, filePath the local file.
 */
public class DownLoadVideo {
    /**
     * Row id in the store, separate from duiaId, which holds the lecture id.
     */
    private int id;
    private int duiaId;
    private String title;
    private int skuId;
    private int diccodeId;
    private String diccodeName;
    private int chapterId;
    private int courseId;
    /**
     * The size, and videoLength below, are kept as text rather than numbers, so any sum or
     * comparison must parse them first and handle null or non-numeric text.
     */
    private String videoSize;
    private String videoPath;
    private String lecturePath;
    private int userId;
    /**
     * Whether the file was stored on the SD card (the player keeps its own hasExtSDCard flag from
     * StorageUtils); the getter is isSavedSD but the setter is setIsSavedSD.
     */
    private boolean isSavedSD;
    private String filePath;
    private String uu;
    private String vu;
    /**
     * This is text, not a boolean: completion is shown by the exact string "true", so compare with
     * "true".equals(state), which also works on the null of a new record; any other value, null
     * included, means the file is not known to be complete.
     */
    private String downloadState;
    private String coursePicPath;
    /**
     * The lecture's place in its course's order.
     */
    private int lectureOrder;
    private int videoType;
    private int myChapterId;
    private String chapterName;
    private String videoLength;
    private int studyNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDuiaId() {
        return duiaId;
    }

    public void setDuiaId(int duiaId) {
        this.duiaId = duiaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLecturePath() {
        return lecturePath;
    }

    public void setLecturePath(String lecturePath) {
        this.lecturePath = lecturePath;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isSavedSD() {
        return isSavedSD;
    }

    public void setIsSavedSD(boolean isSavedSD) {
        this.isSavedSD = isSavedSD;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getDownloadState() {
        return downloadState;
    }

    /**
     * Stores the state as given; nothing here limits it to "true" or to any fixed set of values.
     */
    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getCoursePicPath() {
        return coursePicPath;
    }

    public void setCoursePicPath(String coursePicPath) {
        this.coursePicPath = coursePicPath;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getMyChapterId() {
        return myChapterId;
    }

    public void setMyChapterId(int myChapterId) {
        this.myChapterId = myChapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }
}
