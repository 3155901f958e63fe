/*
 * Holds a generic list of items of type T alongside int counts for right, wrong and total answers
 * and paper numbers, plus a score status; the type parameter lets one class carry different item
 * kinds. T is not bounded to Serializable, so serializing an instance fails with
 * NotSerializableException when the items in as are not serializable.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer statistics of a paper: items as (titles or groups) and the counts.
 */
public class TitlesStatistic<T> implements Serializable {

    /**
     * Null until setAs is called; getAs returns this same list.
     */
    private List<T> as;
    /**
     * None of the counts are computed or cross-checked here, so rightNumber plus wrongNumber need
     * not match titleSum.
     */
    private int rightNumber;
    private int scoreStatus;
    private int g;
    private int titleSum;
    private int userPaperNumber;
    private int wrongNumber;
    private int paperNumber;

    public List<T> getAs() {
        return as;
    }

    public void setAs(List<T> as) {
        this.as = as;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    public int getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(int scoreStatus) {
        this.scoreStatus = scoreStatus;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getTitleSum() {
        return titleSum;
    }

    public void setTitleSum(int titleSum) {
        this.titleSum = titleSum;
    }

    public int getUserPaperNumber() {
        return userPaperNumber;
    }

    public void setUserPaperNumber(int userPaperNumber) {
        this.userPaperNumber = userPaperNumber;
    }

    public int getWrongNumber() {
        return wrongNumber;
    }

    public void setWrongNumber(int wrongNumber) {
        this.wrongNumber = wrongNumber;
    }

    public int getPaperNumber() {
        return paperNumber;
    }

    public void setPaperNumber(int paperNumber) {
        this.paperNumber = paperNumber;
    }
}
