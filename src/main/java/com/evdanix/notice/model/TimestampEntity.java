package com.evdanix.notice.model;

/**
 * 服务器时间: the server's clock in milliseconds.
 */
public class TimestampEntity {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
