package com.evdanix.qbankbase.bean.event;

/**
 * Message to the answer screen: eventCode 1 jumps to titleId, eventCode 3 means the time is up.
 */
public class EventAnswerResult {

    public int eventCode;
    public int titleId;

    public EventAnswerResult() {
    }
}
