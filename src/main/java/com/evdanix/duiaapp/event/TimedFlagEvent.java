/*
 * Holds a timestamp and an enabled flag, both fixed at construction; isEnabled exposes the flag.
 */
package com.evdanix.duiaapp.event;

public class TimedFlagEvent {
    private long timestamp;
    private boolean enabled;
    public TimedFlagEvent(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
    public boolean isEnabled() {
        return enabled;
    }
}
