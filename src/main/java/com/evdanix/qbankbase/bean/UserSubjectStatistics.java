package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * The user's statistics of a subject.
 */
public class UserSubjectStatistics implements Serializable {

    private int doTitleNum;
    private double rightRate;

    public int getDoTitleNum() {
        return doTitleNum;
    }

    public void setDoTitleNum(int doTitleNum) {
        this.doTitleNum = doTitleNum;
    }

    public double getRightRate() {
        return rightRate;
    }

    public void setRightRate(double rightRate) {
        this.rightRate = rightRate;
    }
}
