/*
 * Holds one forum topic from the learning records as plain fields with getters and setters: a long
 * id, title and creator, a view count, and three int codes (type, classStatus, delType). The codes
 * are kept as given, with no check or mapping here.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A forum topic the user viewed (learning records, forum tab).
 */
public class BbsRecordBean implements Serializable {
    /**
     * The id is long, wider than the int ids of the other beans here, so narrowing it to int could
     * lose digits.
     */
    private long id;
    private String title;
    private String creator;
    private int type;
    private int viewNum;
    private int classStatus;
    private int delType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(int classStatus) {
        this.classStatus = classStatus;
    }

    public int getDelType() {
        return delType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }
}
