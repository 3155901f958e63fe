/*
 * Generic over the title-group type T, with the paper's ids, name, rules, state, timing and counts
 * alongside. Because it is Serializable and written to disk, T and everything it holds must be
 * Serializable too. No serialVersionUID is declared, so Java derives one from the class's shape.
 * Adding, removing or retyping a field can then make copies written before the change fail to
 * read, with InvalidClassException.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A paper as the server sends it and the answer page keeps it (also written to disk).
 */
public class Paper<T> implements Serializable {

    /**
     * userPaperId and paperId are independent fields, and nothing here ties one to the other.
     */
    private int userPaperId;
    private int paperId;
    private int paperType;
    private String paperName;
    private String rules;
    private int paperState;
    /**
     * usedTime is a long and time an int; they are set separately, and nothing here checks one
     * against the other.
     */
    private long usedTime;
    /**
     * titleSum and didTitleNum are stored counts, not computed from titleGroups, so they may not
     * match its size.
     */
    private int titleSum;
    private int time;
    private int didTitleNum;
    private String createPaperTime;
    private List<T> titleGroups;

    public int getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(int userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public int getPaperState() {
        return paperState;
    }

    public void setPaperState(int paperState) {
        this.paperState = paperState;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public int getTitleSum() {
        return titleSum;
    }

    public void setTitleSum(int titleSum) {
        this.titleSum = titleSum;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getDidTitleNum() {
        return didTitleNum;
    }

    public void setDidTitleNum(int didTitleNum) {
        this.didTitleNum = didTitleNum;
    }

    public String getCreatePaperTime() {
        return createPaperTime;
    }

    public void setCreatePaperTime(String createPaperTime) {
        this.createPaperTime = createPaperTime;
    }

    public List<T> getTitleGroups() {
        return titleGroups;
    }

    public void setTitleGroups(List<T> titleGroups) {
        this.titleGroups = titleGroups;
    }
}
