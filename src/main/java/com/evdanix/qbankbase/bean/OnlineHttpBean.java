/*
 * Holds only a status code and its text, with no payload: the same field names as the popup
 * service envelope, without resInfo.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * Reply of a topic publish.
 */
public class OnlineHttpBean implements Serializable {

    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }
}
