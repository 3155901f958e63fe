/*
 * Describes one question as plain fields: ids, template and type name, text, lists of option,
 * right and user answers, nested child questions, state, score and flags. Answer wraps one answer
 * string and is shared by all four answer lists. Since dataTitles holds Title objects, a question
 * can contain questions of its own, and serializing a Title also serializes every nested one.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One question: template 1,2,3,10 choice, 4 material (dataTitles), 7,8 fill-in.
 */
public class Title implements Serializable {

    private int titleId;
    private int titleTemplate;
    private String titleTypeName;
    private String titleDes;
    /**
     * options, rightAnswers, userAnswers and userFenluAnswers all use Answer and are each null
     * until set; the getters return the stored lists themselves.
     */
    private List<Title.Answer> options;
    private List<Title.Answer> rightAnswers;
    private List<Title.Answer> userAnswers;
    private List<Title.Answer> userFenluAnswers;
    /**
     * Child questions of the same type; nothing here limits the depth, so code walking it
     * recursively must handle a null list at each level.
     */
    private List<Title> dataTitles;
    private int titleState;
    /**
     * A double that reads 0.0 until set, so an unscored question and a zero score look alike.
     */
    private double userScore;
    private boolean showJiexi;
    private int collect;

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getTitleTemplate() {
        return titleTemplate;
    }

    public void setTitleTemplate(int titleTemplate) {
        this.titleTemplate = titleTemplate;
    }

    public String getTitleTypeName() {
        return titleTypeName;
    }

    public void setTitleTypeName(String titleTypeName) {
        this.titleTypeName = titleTypeName;
    }

    public String getTitleDes() {
        return titleDes;
    }

    public void setTitleDes(String titleDes) {
        this.titleDes = titleDes;
    }

    public List<Title.Answer> getOptions() {
        return options;
    }

    public void setOptions(List<Title.Answer> options) {
        this.options = options;
    }

    public List<Title.Answer> getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(List<Title.Answer> rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public List<Title.Answer> getUserAnswers() {
        return userAnswers;
    }

    /**
     * Replaces only the answers; paperState keeps whatever value it had, unlike the two-argument
     * overload.
     */
    public void setUserAnswers(List<Title.Answer> userAnswers) {
        this.userAnswers = userAnswers;
    }

    public List<Title.Answer> getUserFenluAnswers() {
        return userFenluAnswers;
    }

    public void setUserFenluAnswers(List<Title.Answer> userFenluAnswers) {
        this.userFenluAnswers = userFenluAnswers;
    }

    public List<Title> getDataTitles() {
        return dataTitles;
    }

    public void setDataTitles(List<Title> dataTitles) {
        this.dataTitles = dataTitles;
    }

    public int getTitleState() {
        return titleState;
    }

    public void setTitleState(int titleState) {
        this.titleState = titleState;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public boolean isShowJiexi() {
        return showJiexi;
    }

    public void setShowJiexi(boolean showJiexi) {
        this.showJiexi = showJiexi;
    }

    public int getCollect() {
        return collect;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    /**
     * Stores the answers together with the paper state they were given in.
     */
    public void setUserAnswers(List<Answer> userAnswers, int paperState) {
        this.userAnswers = userAnswers;
        this.paperState = paperState;
    }

    /**
     * Written only by the two-argument setUserAnswers, so it reads 0 until that overload runs.
     */
    private int paperState;

    public static class Answer implements Serializable {

        private String answer;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
