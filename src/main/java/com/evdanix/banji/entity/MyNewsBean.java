/*
 * Holds one class message: id, notice and content strings, a long date and a readSign int, as
 * plain fields with getters and setters.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A class message to the user.
 */
public class MyNewsBean implements Serializable {
    private int id;
    private String notice;
    private String content;
    private long date;
    /**
     * readSign is a raw int; this class gives no meaning to its values beyond the number.
     */
    private int readSign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getReadSign() {
        return readSign;
    }

    public void setReadSign(int readSign) {
        this.readSign = readSign;
    }
}
