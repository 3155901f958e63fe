/*
 * Generic over the data payload. Nothing here marks success, so callers compare status themselves.
 * The envelope serializes only when T is Serializable as well, as EmptyVo is for replies without
 * data. data is null when the reply carries none.
 */
package com.evdanix.qbankbase.bean;

import java.io.Serializable;

/**
 * Reply envelope of the question-bank server: status (success code per caller), exception text, sso_url, data.
 */
public class BaseModle<T> implements Serializable {

    private int status;
    private String exception;
    private String sso_url;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getSso_url() {
        return sso_url;
    }

    public void setSso_url(String sso_url) {
        this.sso_url = sso_url;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
