/*
 * Holds one training entry of a resume: the owner (userId), its source (mark, classId), the organ,
 * title and content, and start and end dates. VIPClassActivity.buildTrainExperience fills one from
 * a class, with mark 1, empty content, and the pay and stop times as its dates. Setters store
 * values unchecked.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A training entry of the resume; mark 1 for a class of this platform; check is the import dialog's tick.
 */
public class ResumeTrainExperienceBean implements Serializable {
    private int id;
    private int userId;
    private int mark;
    private int classId;
    private String organ;
    private String title;
    private String content;
    /**
     * startDate and endDate are longs taken as given; no check keeps endDate after startDate.
     */
    private long startDate;
    private long endDate;
    /**
     * buildTrainExperience in VIPClassActivity never sets this, so a bean built there starts with
     * false.
     */
    private boolean check;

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

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
