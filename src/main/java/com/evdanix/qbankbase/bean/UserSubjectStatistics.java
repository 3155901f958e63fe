package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * The user's statistics of a subject: correct rate, time spent and questions done.
 */
public class UserSubjectStatistics implements Serializable {

    private double userCorrectRate;
    private long userTimeLength;
    private long userTotalNum;

    public double getUserCorrectRate() {
        return userCorrectRate;
    }

    public long getUserTimeLength() {
        return userTimeLength;
    }

    public long getUserTotalNum() {
        return userTotalNum;
    }
}
