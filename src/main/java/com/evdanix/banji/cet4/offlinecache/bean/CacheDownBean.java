/*
 * Mutable holder for one row of the finished-download list: an item's id, name, image URL and
 * per-kind counts, plus a selection flag. DownloadedFragment branches on cacheType when a row is
 * clicked, and for each branch it reads some of the count fields as extras for the next screen.
 * DownloadedPresenter uses cacheType, itemID and itemName to work out which stored tasks and
 * videos to delete.
 */
package com.evdanix.banji.cet4.offlinecache.bean;

//二级页面，需要的数据
public class CacheDownBean {
    /**
     * DownloadedPresenter.deleteCache looks up class tasks by itemID only for 1 and videos by
     * itemName only for 2; the fragment's click handler treats any value other than 1 the way it
     * treats 2.
     */
    private int cacheType; //1，课程，2，备考训练营
    private int countAudio;//音频数）
    /**
     * Besides holding the image count, this value is sent as the "classType" extra when a type 1
     * row is clicked.
     */
    private int countImage;//教学图片
    /**
     * For rows of any type other than 1, the click handler runs this through Integer.parseInt, so
     * it must be a decimal int string there or the click throws NumberFormatException. For type 1
     * deletion, a null or empty id skips the task lookup.
     */
    private String itemID;
    private String itemImg;//图片的URL
    private String itemName;
    /**
     * Sent as the "courseId" extra when a row of any type other than 1 is clicked.
     */
    private int countExercise;//题量
    /**
     * Sent as the "skuId" extra when a row of any type other than 1 is clicked.
     */
    private int countPdf;
    private int countVideo;//视频数量
    private int countCourse;//课程数量
    private int countTextbook;//电子课本数量）
    /**
     * Rows start unselected.
     */
    private boolean onCheck = false;

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public int getCountAudio() {
        return countAudio;
    }

    public void setCountAudio(int countAudio) {
        this.countAudio = countAudio;
    }

    public int getCountImage() {
        return countImage;
    }

    public void setCountImage(int countImage) {
        this.countImage = countImage;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getCountExercise() {
        return countExercise;
    }

    public void setCountExercise(int countExercise) {
        this.countExercise = countExercise;
    }

    public int getCountPdf() {
        return countPdf;
    }

    public void setCountPdf(int countPdf) {
        this.countPdf = countPdf;
    }

    public int getCountVideo() {
        return countVideo;
    }

    public void setCountVideo(int countVideo) {
        this.countVideo = countVideo;
    }

    public int getCountCourse() {
        return countCourse;
    }

    public void setCountCourse(int countCourse) {
        this.countCourse = countCourse;
    }

    public int getCountTextbook() {
        return countTextbook;
    }

    public void setCountTextbook(int countTextbook) {
        this.countTextbook = countTextbook;
    }

    public boolean isOnCheck() {
        return onCheck;
    }

    public void setOnCheck(boolean onCheck) {
        this.onCheck = onCheck;
    }

    @Override
    public String toString() {
        // Leaves out countAudio, countImage, countExercise and countPdf, so the values reused as
        // intent extras do not appear in log output.
        return "CacheDownBean{" +
                "cacheType=" + cacheType +
                ", itemID='" + itemID + '\'' +
                ", itemImg='" + itemImg + '\'' +
                ", itemName='" + itemName + '\'' +
                ", countVideo=" + countVideo +
                ", countCourse=" + countCourse +
                ", countTextbook=" + countTextbook +
                ", onCheck=" + onCheck +
                '}';
    }
}
