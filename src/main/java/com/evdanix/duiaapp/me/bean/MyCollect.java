package com.evdanix.duiaapp.me.bean;

/**
 * One forum topic of the user (getMyTopicList) or one topic the user collected (getCollectList).
 * The me page counts them only.
 */
public class MyCollect {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
