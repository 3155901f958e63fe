/*
 * Holds one sit-in class: class id and number, schedule id, date and user name, as plain fields
 * with getters and setters.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A sit-in class with its teacher and date.
 */
public class OtherLessonBean implements Serializable {
    private int classId;
    private String classNo;
    private int classScheduleId;
    /**
     * classDate is a string here, unlike the long dates of the other beans, so it carries no
     * parsed time.
     */
    private String classDate;
    private String username;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
