/*
 * Gson, which PuwApi's service uses, fills the private fields by their names, so renaming one
 * changes the JSON key it reads; in that service T is List<NewUserWelfare>.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * Response envelope of the popup service: state (0 = success), stateInfo, resInfo.
 */
public class BaseModle<T> {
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
}
