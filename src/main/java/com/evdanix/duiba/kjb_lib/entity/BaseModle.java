/*
 * The payload type is set per call: fetchTopicDetail answers with a BaseModle of PostsContent and
 * fetchVipSkuIds with a BaseModle of a list of sku ids. resInfo may be null, which both shown
 * callers check.
 */
package com.evdanix.duiba.kjb_lib.entity;

/**
 * 论坛接口的返回外壳: state (STATE_SUCCESS on success), stateInfo (the message shown on a
 * failure) and resInfo (the payload).
 */
public class BaseModle<T> {

    public static final int STATE_SUCCESS = 0;

    private int state;
    private String stateInfo;
    private T resInfo;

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

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }

    @Override
    public String toString() {
        // Meant for logs; resInfo prints through its own toString.
        return "BaseModle{state=" + state + ", stateInfo='" + stateInfo + "', resInfo=" + resInfo + "}";
    }
}
