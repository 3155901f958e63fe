/*
 * Holds one work entry of a resume: company, position, content and its dates. startDate is a long
 * but endDate is a String, so callers format and parse the end date themselves. Setters store
 * every value unchecked.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A work entry of the resume; endDate empty while still there.
 */
public class ResumeWorkExperienceBean implements Serializable {
    private int id;
    private String company;
    private String position;
    private String content;
    private long startDate;
    /**
     * As a String it may be empty or null, so readers test for both before treating it as a date.
     */
    private String endDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
