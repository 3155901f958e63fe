/*
 * Carries one lesson of the old class-schedule answer as plain fields with getters and setters.
 * These cover its place (class, chapter and course ids with names and order numbers), when it runs
 * (a long date and start and end time strings), three state numbers, and the links and room data
 * used to play it. No field is checked or derived; every value stays as set, with 0 or null until
 * then.
 */
package com.evdanix.banji.cet4.entitiy;

import java.io.Serializable;

/**
 * A lesson of the old class-schedule answer.
 */
public class OldLesson implements Serializable {
    /**
     * courseId, classId and chapterId are int here while MNLivingVodBean keeps courseId as long,
     * so copying one across widens it without loss.
     */
    private int courseId;
    private int classId;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    private String courseName;
    private int courseOrder;
    private long date;
    private String startTime;
    private String endTime;
    /**
     * appState, buy and operatorCompany are raw numbers; this class fixes no meaning for their
     * values.
     */
    private int appState;
    private int buy;
    private int operatorCompany;
    /**
     * ppt, room and video are plain strings with no format check, and a lesson may carry any of
     * them or none.
     */
    private String ppt;
    private String room;
    private String video;
    private String ccRoomId;
    private String playPass;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAppState() {
        return appState;
    }

    public void setAppState(int appState) {
        this.appState = appState;
    }

    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public String getPpt() {
        return ppt;
    }

    public void setPpt(String ppt) {
        this.ppt = ppt;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }
}
