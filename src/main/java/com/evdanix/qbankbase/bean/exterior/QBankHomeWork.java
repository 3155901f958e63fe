/*
 * Holds a list of HomeWorkPaper entries, each a section id, an int paper state and a right rate
 * kept as a String, with no logic.
 */
package com.evdanix.qbankbase.bean.exterior;

import java.io.Serializable;
import java.util.List;

/**
 * Homework papers of a class, one per lesson section (used by the class pages).
 */
public class QBankHomeWork implements Serializable {

    /**
     * Null until setHomeWorks is called; getHomeWorks returns this same list.
     */
    private List<HomeWorkPaper> homeWorks;

    public List<HomeWorkPaper> getHomeWorks() {
        return homeWorks;
    }

    public void setHomeWorks(List<HomeWorkPaper> homeWorks) {
        this.homeWorks = homeWorks;
    }

    public static class HomeWorkPaper implements Serializable {

        private int sectionId;
        private int paperState;
        /**
         * Kept as a String, so any numeric use needs parsing and must allow for null or
         * non-numeric text.
         */
        private String rightRate;

        public int getSectionId() {
            return sectionId;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        public int getPaperState() {
            return paperState;
        }

        public void setPaperState(int paperState) {
            this.paperState = paperState;
        }

        public String getRightRate() {
            return rightRate;
        }

        public void setRightRate(String rightRate) {
            this.rightRate = rightRate;
        }
    }
}
