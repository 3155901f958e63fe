/*
 * Mutable record of one finished download under a class. It holds sku, class, chapter and course
 * identity with their order values, where the file lives and where it was fetched from, a separate
 * subtitle path and URL, the file kind and status, and a selection flag. ClassDownedPresenter gets
 * a list of these per class id from the model and hands it to the view. DownloadedPresenter
 * gathers them for type 1 cache rows and removes each download task by the fileName it holds.
 */
package com.evdanix.banji.cet4.offlinecache.bean;

public class ClassDownedBean {
    private long skuId; //课程id
    private String skuName; //课程名称
    private String classID; //班级id
    private String className; //班级名称
    private int classArg1;
    private String roomId; //房间号，测试视频需要的特殊字段
    private String videoId; //datalayer需要的特殊字段
    /**
     * No getter exists in this class for this value; only toString reads it.
     */
    private long chapterId;
    private String chapterName;
    private int chapterOrder;
    private long courseId;
    private String courseName;
    private int courseOrder;
    /**
     * DownloadedPresenter.deleteCache passes this to DownloadController.removeTaskByName, so it is
     * the only field deletion uses to identify the task to remove.
     */
    private String fileName;//不包括音频
    /**
     * filePath and downUrl describe the main file; the subtitle keeps its own path and URL pair
     * below.
     */
    private String filePath;
    private String downUrl;

    private String subtitlePath; //字幕文件的存放路径
    private String subtitleUrl;//字幕文件的下载地址

    private int downType; //1，课件，2，音频，3，视频
    /**
     * There is no getter for this field, so outside the class it is only written; toString is the
     * one reader.
     */
    private int status;//2,下载完成

    /**
     * Starts false, so a freshly built record is unselected.
     */
    private boolean onCheck = false;

    /**
     * Leaves every field at its default: numbers are 0, strings are null and onCheck is false
     * until the setters fill them.
     */
    public ClassDownedBean() {

    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassArg1() {
        return classArg1;
    }

    public void setClassArg1(int classArg1) {
        this.classArg1 = classArg1;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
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

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseOrder() {
        return courseOrder;
    }

    public void setCourseOrder(int courseOrder) {
        this.courseOrder = courseOrder;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubtitlePath() {
        return subtitlePath;
    }

    public void setSubtitlePath(String subtitlePath) {
        this.subtitlePath = subtitlePath;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }


    public boolean isOnCheck() {
        return onCheck;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }

    @Override
    public String toString() {
        // Prints every field except subtitlePath and subtitleUrl.
        return "ClassDownedBean{" +
                "skuId=" + skuId +
                ", skuName='" + skuName + '\'' +
                ", classID='" + classID + '\'' +
                ", className='" + className + '\'' +
                ", roomId='" + roomId + '\'' +
                ", classArg1=" + classArg1 +
                ", videoId='" + videoId + '\'' +
                ", chapterId=" + chapterId +
                ", chapterName='" + chapterName + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", courseId=" + courseId +
                ", courseName='" + courseName + '\'' +
                ", courseOrder=" + courseOrder +
                ", fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", downType=" + downType +
                ", status=" + status +
                ", onCheck=" + onCheck +
                '}';
    }
}
