/*
 * Collects a submitted paper's result: submit time as a string, the score or rate, a finish time,
 * the highest and average values across all, a rank, and a list of chart points each holding one
 * double. Nothing is computed here, so every value comes out exactly as it was set.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Report of a submitted paper: score, ranks, and the trend chart points.
 */
public class TitlesReport implements Serializable {

    private String submitTime;
    /**
     * Named for either a score or a rate, so the same double may hold either kind; nothing here
     * records which one it is.
     */
    private double scoreOrRate;
    /**
     * A long whose unit this class does not fix; it reads 0 until set.
     */
    private long finishTime;
    private double allHighScore;
    private double allAverageScoreOrRate;
    private int allRank;
    /**
     * Null until setChartData is called; nothing here sorts the points, so they keep the order in
     * which they were supplied.
     */
    private List<ChartItem> chartData;

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public double getScoreOrRate() {
        return scoreOrRate;
    }

    public void setScoreOrRate(double scoreOrRate) {
        this.scoreOrRate = scoreOrRate;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public double getAllHighScore() {
        return allHighScore;
    }

    public void setAllHighScore(double allHighScore) {
        this.allHighScore = allHighScore;
    }

    public double getAllAverageScoreOrRate() {
        return allAverageScoreOrRate;
    }

    public void setAllAverageScoreOrRate(double allAverageScoreOrRate) {
        this.allAverageScoreOrRate = allAverageScoreOrRate;
    }

    public int getAllRank() {
        return allRank;
    }

    public void setAllRank(int allRank) {
        this.allRank = allRank;
    }

    public List<ChartItem> getChartData() {
        return chartData;
    }

    public void setChartData(List<ChartItem> chartData) {
        this.chartData = chartData;
    }

    public static class ChartItem implements Serializable {

        private double rightRateOrScore;

        public double getRightRateOrScore() {
            return rightRateOrScore;
        }

        public void setRightRateOrScore(double rightRateOrScore) {
            this.rightRateOrScore = rightRateOrScore;
        }
    }
}
