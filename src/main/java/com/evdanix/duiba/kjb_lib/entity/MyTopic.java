/*
 * One entry of the user's topic list as the forum server sends it; it has getters only, so app
 * code reads these fields but never sets them.
 */
package com.evdanix.duiba.kjb_lib.entity;

/**
 * 我的帖子: one topic of getMyTopicList.
 */
public class MyTopic {

    private String title;
    private String date;
    private int replyNum;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getReplyNum() {
        return replyNum;
    }
}
