/*
 * Holds one paper submission: paper identifiers and settings at the top level, and one AnswerTitle
 * per title in answerTitles. Unset fields keep Java defaults, so an unset list goes out as null
 * rather than empty, and unset numbers as 0. Both classes are Serializable. Writing one only works
 * when every object reachable from them, each Title.Answer included, is Serializable too;
 * otherwise it throws NotSerializableException.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a paper submission.
 */
public class AnswerSubmit implements Serializable {

    private int userPaperId;
    private int paperType;
    private int skuId;
    private int submitType;
    /**
     * Nothing here checks that usedTime is non-negative or that the ids have been set.
     */
    private long usedTime;
    private boolean addStar;
    private List<AnswerTitle> answerTitles;

    public int getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(int userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public boolean isAddStar() {
        return addStar;
    }

    public void setAddStar(boolean addStar) {
        this.addStar = addStar;
    }

    public List<AnswerTitle> getAnswerTitles() {
        return answerTitles;
    }

    public void setAnswerTitles(List<AnswerTitle> answerTitles) {
        this.answerTitles = answerTitles;
    }

    /**
     * One title's answer: its id, a score and a state held as strings, and two answer lists stored
     * independently, each null when not set.
     */
    public static class AnswerTitle implements Serializable {

        private int titleId;
        private String userScore;
        private String titleState;
        private List<Title.Answer> userAnswers;
        private List<Title.Answer> userFenluAnswers;

        public int getTitleId() {
            return titleId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public String getUserScore() {
            return userScore;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        public String getTitleState() {
            return titleState;
        }

        public void setTitleState(String titleState) {
            this.titleState = titleState;
        }

        public List<Title.Answer> getUserAnswers() {
            return userAnswers;
        }

        public void setUserAnswers(List<Title.Answer> userAnswers) {
            this.userAnswers = userAnswers;
        }

        public List<Title.Answer> getUserFenluAnswers() {
            return userFenluAnswers;
        }

        public void setUserFenluAnswers(List<Title.Answer> userFenluAnswers) {
            this.userFenluAnswers = userFenluAnswers;
        }
    }
}
