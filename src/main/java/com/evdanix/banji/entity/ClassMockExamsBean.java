/*
 * Holds one mock exam of a class as plain fields: its id, class, name and type, and three long
 * times (exam start, exam end and report). It also holds the paired live lesson's date, its start
 * and end time strings, its room, video and playback ids and password, and the user's record as a
 * nested bean. Nothing is computed; getters return what was set, with 0 or null before.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A mock exam of a class: exam window, report time, and the live lesson that goes with it.
 */
public class ClassMockExamsBean implements Serializable {
    private int id;
    private int classId;
    private String name;
    private int type;
    /**
     * The exam and report times are long numbers, while the lesson times below are strings beside
     * a long classDate, so the two groups are read in different ways.
     */
    private long examStartTime;
    private long examEndTime;
    private long reportTime;
    private long classDate;
    private String classStartTime;
    private String classEndTime;
    /**
     * ccRoomId, genseeId and videoId are three separate id strings. None is checked against the
     * others here, so any mix may be set.
     */
    private String ccRoomId;
    private String genseeId;
    private String videoId;
    private String playPass;
    /**
     * The user's record for this exam, null until set. MockExamBean also holds records in a list
     * of its own, separate from this field.
     */
    private ClassMockExamRecordBean classMockExamRecordBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public ClassMockExamRecordBean getClassMockExamRecordBean() {
        return classMockExamRecordBean;
    }

    public void setClassMockExamRecordBean(ClassMockExamRecordBean classMockExamRecordBean) {
        this.classMockExamRecordBean = classMockExamRecordBean;
    }
}
