package com.evdanix.community.entity;

/**
 * A collected topic in the answer-question list; type 1 marks a date header row.
 */
public class AnswerQuestionCollectBean {
    private String title;
    private long collectTime;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
