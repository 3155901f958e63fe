/*
 * Holds one score as a double, stored exactly as set with no rounding; an unset score reads 0.0.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * A score record.
 */
public class Score implements Serializable {

    private double score;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
