package com.evdanix.duiaapp.event;

public class DurationEvent {
    private long duration;
    public DurationEvent(long duration) {
        this.duration = duration;
    }
    public long getDuration() {
        return duration;
    }
}
