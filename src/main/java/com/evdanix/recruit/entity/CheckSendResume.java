package com.evdanix.recruit.entity;

/**
 * Answer of the send check of a resume: whether a resume that is not yet complete may still be sent.
 */
public class CheckSendResume {

    private boolean checkSendResume;

    public boolean isCheckSendResume() {
        return checkSendResume;
    }

    public void setCheckSendResume(boolean checkSendResume) {
        this.checkSendResume = checkSendResume;
    }
}
