/*
 * Carries one question as plain mutable fields, with the asker held in the nested UserBean.
 * Nothing is computed or validated here, so any long or int left unset reads as 0 and any
 * reference as null.
 */
package com.evdanix.community.entity;

/**
 * A question of a class (all-questions page): waiting for an answer or answered.
 */
public class QuestionTieBean {
    private long id;
    private long quesId;
    private long bbsId;
    private String title;
    private String content;
    private long sortDate;
    private int sameQuesNum;
    private int pos;
    /**
     * Null until setUser is called, so code reading the asker's name or picture through getUser
     * has to allow for a missing asker.
     */
    private UserBean user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getQuesId() {
        return quesId;
    }

    public void setQuesId(long quesId) {
        this.quesId = quesId;
    }

    public long getBbsId() {
        return bbsId;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSortDate() {
        return sortDate;
    }

    public void setSortDate(long sortDate) {
        this.sortDate = sortDate;
    }

    public int getSameQuesNum() {
        return sameQuesNum;
    }

    public void setSameQuesNum(int sameQuesNum) {
        this.sameQuesNum = sameQuesNum;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /** The asker. */
    public static class UserBean {
        /**
         * Both asker fields are plain strings with no format check; either stays null if it is
         * never set.
         */
        private String picUrl;
        private String username;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
}
}
