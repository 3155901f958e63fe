package com.evdanix.video.download.rx;

/**
 * RxBus event of a file download's progress: bytes read so far and the whole length.
 */
public class ProgressEvent {
    private final long current;
    private final long total;

    public ProgressEvent(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}
