package com.evdanix.community.entity;

/**
 * A reply in the answer-question list; fullReplyTime is "yyyy-MM-dd HH:mm:ss"; type 1 marks a
 * date header row.
 */
public class AnswerQuestionReplyBean {
    private String replyContent;
    private String fullReplyTime;
    private int type;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getFullReplyTime() {
        return fullReplyTime;
    }

    public void setFullReplyTime(String fullReplyTime) {
        this.fullReplyTime = fullReplyTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
