package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * The class interview appointment: whether it is open and its link.
 */
public class ClassInterViewBean implements Serializable {
    private int state;
    private String url;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
