/*
 * Serializable record that links an id, a bbsId and a userId with two int flags, allowDel and
 * allowReceiveMsg, with a toString that prints all five fields.
 */
package com.evdanix.community.entity;

import java.io.Serializable;

public class ClassBbsManagersBean implements Serializable {
    private int id;
    private int bbsId;
    private int userId;
    /**
     * The flags are plain ints, so any value is stored as given, not just 0 or 1.
     */
    private int allowDel;
    private int allowReceiveMsg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBbsId() {
        return bbsId;
    }

    public void setBbsId(int bbsId) {
        this.bbsId = bbsId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAllowDel() {
        return allowDel;
    }

    public void setAllowDel(int allowDel) {
        this.allowDel = allowDel;
    }

    public int getAllowReceiveMsg() {
        return allowReceiveMsg;
    }

    public void setAllowReceiveMsg(int allowReceiveMsg) {
        this.allowReceiveMsg = allowReceiveMsg;
    }

    @Override
    public String toString() {
        // The labels are joined with no separator between fields, so id 3 and bbsId 7 print as
        // "id:3bbsId:7"; code that reads this text back must split on the labels.
        return "ClassBbsManagersBean{" + "id:" + id + "bbsId:" + bbsId + "userId:" + userId + "allowDel:" + allowDel
                + "allowReceiveMsg:" + allowReceiveMsg + "}";
    }


}
