/*
 * Getters and setters only, and both values stay null until they are set.
 */
package com.evdanix.onlineconfig.bean;

/**
 * 在线参数 (param/appBack/getParamList resInfo item): one named value.
 */
public class ParamListBean {
    private String paramName;
    private String paramValue;

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
