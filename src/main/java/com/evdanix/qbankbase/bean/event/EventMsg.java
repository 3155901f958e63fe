package com.evdanix.qbankbase.bean.event;

/**
 * 题库 EventBus message: only eventCode is carried; subscribers switch on it.
 */
public class EventMsg {

    public static final int HOME_REFRESH_MSG_CODE = 1;
    public static final int SUBJECT_CHANGE_MSG_CODE = 2;
    public static final int GO_HOMEWORK_MSG_CODE = 3;

    public int eventCode;

    public EventMsg() {
    }
}
