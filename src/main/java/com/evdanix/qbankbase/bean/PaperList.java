/*
 * Carries a list of paper entries, each a flat record of strings and ints with only getters and
 * setters and no logic, so what any value means depends on whoever fills it. The outer class and
 * PaperListItem both implement Serializable, so a whole list can go through Java serialization as
 * long as the list object itself is serializable too.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of papers.
 */
public class PaperList implements Serializable {

    /**
     * Null until setList is called; getList hands back this same list object, so changes made
     * through it show up here.
     */
    private List<PaperListItem> list;

    public List<PaperListItem> getList() {
        return list;
    }

    public void setList(List<PaperListItem> list) {
        this.list = list;
    }

    /**
     * Unset int fields read as 0 and unset String fields as null, so a 0 here cannot be told apart
     * from a value that was never supplied.
     */
    public static class PaperListItem implements Serializable {

        private String paperName;
        private String paramC;
        private String pagerState;
        private int paperDoId;
        private int paperNumber;
        private String chaperName;
        private int chapterTestRightNum;
        private int m;
        private int n;
        private int q;

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public String getParamC() {
            return paramC;
        }

        public void setParamC(String paramC) {
            this.paramC = paramC;
        }

        public String getPagerState() {
            return pagerState;
        }

        public void setPagerState(String pagerState) {
            this.pagerState = pagerState;
        }

        public int getPaperDoId() {
            return paperDoId;
        }

        public void setPaperDoId(int paperDoId) {
            this.paperDoId = paperDoId;
        }

        public int getPaperNumber() {
            return paperNumber;
        }

        public void setPaperNumber(int paperNumber) {
            this.paperNumber = paperNumber;
        }

        public String getChaperName() {
            return chaperName;
        }

        public void setChaperName(String chaperName) {
            this.chaperName = chaperName;
        }

        public int getChapterTestRightNum() {
            return chapterTestRightNum;
        }

        public void setChapterTestRightNum(int chapterTestRightNum) {
            this.chapterTestRightNum = chapterTestRightNum;
        }

        public int getM() {
            return m;
        }

        public void setM(int m) {
            this.m = m;
        }

        public int getN() {
            return n;
        }

        public void setN(int n) {
            this.n = n;
        }

        public int getQ() {
            return q;
        }

        public void setQ(int q) {
            this.q = q;
        }
    }
}
