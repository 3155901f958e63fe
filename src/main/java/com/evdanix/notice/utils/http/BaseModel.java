/*
 * Holds the state, stateInfo and resInfo of a server answer. No setters are shown, and stateInfo
 * is readable only through toString.
 */
package com.evdanix.notice.utils.http;

public class BaseModel<T> {


    private int state;
    private String stateInfo;
    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "state=" + state +
                ", stateInfo='" + stateInfo + '\'' +
                ", resInfo=" + resInfo +
                '}';
    }

}
