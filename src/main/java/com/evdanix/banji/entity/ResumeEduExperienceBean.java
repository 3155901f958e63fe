/*
 * Holds one education entry of a resume as a serializable bean. It has plain getters and setters
 * and no checks, so any value can be set. Unset strings stay null, and the ints and graduDate
 * default to 0.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * An education entry of the resume.
 */
public class ResumeEduExperienceBean implements Serializable {
    private int id;
    private String school;
    private String profession;
    private int edu;
    private long graduDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public int getEdu() {
        return edu;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }

    public long getGraduDate() {
        return graduDate;
    }

    public void setGraduDate(long graduDate) {
        this.graduDate = graduDate;
    }
}
