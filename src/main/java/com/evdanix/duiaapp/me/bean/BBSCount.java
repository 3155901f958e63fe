/*
 * Holds one user's forum counts for topics, collections and replies, keyed by userId. The fields
 * are public and also have getters and setters. MePresenter keeps one zeroed instance and copies
 * collectNum, replyNum and topicNum into it from each fetched BBSCount, then adds them to list
 * sizes.
 */
package com.evdanix.duiaapp.me.bean;

public class BBSCount {

    public int userId;
    public int topicNum;
    public int collectNum;
    public int replyNum;

    @Override
    public String toString() {
        return "BBSCount{" +
                "userId=" + userId +
                ", topicNum=" + topicNum +
                ", collectNum=" + collectNum +
                ", replyNum=" + replyNum +
                '}';
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
