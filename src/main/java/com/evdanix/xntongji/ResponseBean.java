package com.evdanix.xntongji;

/**
 * Answer of the tracking server: status 200 when the event was taken, with a message.
 */
public class ResponseBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
