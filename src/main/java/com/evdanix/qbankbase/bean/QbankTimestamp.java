package com.evdanix.qbankbase.bean;

/**
 * Reply of the server-time request: state 0 is success, resInfo.timestamp the server time in ms.
 */
public class QbankTimestamp {

    private int state;
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public void setResInfo(ResInfo resInfo) {
        this.resInfo = resInfo;
    }

    public static class ResInfo {
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
