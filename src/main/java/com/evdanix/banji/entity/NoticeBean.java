/*
 * Holds one forum notice as plain fields with getters and setters: an int id, title, content and a
 * long createTime, with no logic.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A class forum notice (duiaBbs/classBbsNotice/f-n-n): the newest unread one.
 */
public class NoticeBean implements Serializable {
    private int id;
    private String title;
    private String content;
    /**
     * createTime is a long kept as given; no unit or time zone is applied here.
     */
    private long createTime;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
