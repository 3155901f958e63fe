/*
 * Holds a notice's id and title as plain get/set fields with no checks; an unset id reads 0 and an
 * unset title null.
 */
package com.evdanix.community.entity;

/**
 * The notice of a community home page.
 */
public class NoticeBean {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
