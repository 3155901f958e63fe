/*
 * A plain mutable bean of nine fields, each with a getter and a setter and no other logic. The
 * counts chapterNum, lectureNum and studentNum are ints that stay 0 when never set.
 */
package com.evdanix.duiaapp.home.bean;

/**
 * A recorded course of a SKU (video/getCourseList, video/getRecommendCourseList). type: 0 free,
 * 1 VIP, 2 private; serverType 1 marks courses the home list leaves out. videaHistory is filled
 * on the client from the local watch history.
 */
public class RecommendCourseEntity {

    private int id;
    private String title;
    private String image;
    private int chapterNum;
    private int lectureNum;
    /**
     * Left unset, type is 0, which reads as free under the codes above.
     */
    private int type;
    private int studentNum;
    /**
     * Left unset, serverType is 0, so the course stays in the home list; only 1 leaves it out.
     */
    private int serverType;
    /**
     * transient keeps this field out of default Java serialization and out of serializers that
     * skip transient fields. It therefore stays a client-side value.
     */
    private transient String videaHistory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(int lectureNum) {
        this.lectureNum = lectureNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getVideaHistory() {
        return videaHistory;
    }

    public void setVideaHistory(String videaHistory) {
        this.videaHistory = videaHistory;
    }
}
