/*
 * Holds three progress values of a class. VIPClassActivity.setStudyProgress shows each with a
 * percent sign appended. The bean does not clamp them, so values outside 0 to 100 pass through
 * unchanged.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * Study progress of a class in percent: the teacher's, the user's and the class average.
 */
public class StudyProgressBean implements Serializable {
    /**
     * Ints, so fractions of a percent are not kept.
     */
    private int teacherProgress;
    private int myAvgProgress;
    private int classAvgProgress;

    public int getTeacherProgress() {
        return teacherProgress;
    }

    public void setTeacherProgress(int teacherProgress) {
        this.teacherProgress = teacherProgress;
    }

    public int getMyAvgProgress() {
        return myAvgProgress;
    }

    public void setMyAvgProgress(int myAvgProgress) {
        this.myAvgProgress = myAvgProgress;
    }

    public int getClassAvgProgress() {
        return classAvgProgress;
    }

    public void setClassAvgProgress(int classAvgProgress) {
        this.classAvgProgress = classAvgProgress;
    }
}
