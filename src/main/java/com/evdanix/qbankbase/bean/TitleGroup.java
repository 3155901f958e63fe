/*
 * Groups a named set of questions under an id, a rules text and an int type, holding the Title
 * objects in a list; there is no logic beyond getters and setters.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of questions of a paper (one question type).
 */
public class TitleGroup implements Serializable {

    private int titleGroupId;
    private String titleGroupName;
    private String titleGroupRules;
    private int titleGroupType;
    /**
     * Null until setTitles is called; each Title in it may carry nested dataTitles, so the group
     * can hold more questions than this list's size shows.
     */
    private List<Title> titles;

    public int getTitleGroupId() {
        return titleGroupId;
    }

    public void setTitleGroupId(int titleGroupId) {
        this.titleGroupId = titleGroupId;
    }

    public String getTitleGroupName() {
        return titleGroupName;
    }

    public void setTitleGroupName(String titleGroupName) {
        this.titleGroupName = titleGroupName;
    }

    public String getTitleGroupRules() {
        return titleGroupRules;
    }

    public void setTitleGroupRules(String titleGroupRules) {
        this.titleGroupRules = titleGroupRules;
    }

    public int getTitleGroupType() {
        return titleGroupType;
    }

    public void setTitleGroupType(int titleGroupType) {
        this.titleGroupType = titleGroupType;
    }

    public List<Title> getTitles() {
        return titles;
    }

    public void setTitles(List<Title> titles) {
        this.titles = titles;
    }
}
