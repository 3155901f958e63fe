package com.evdanix.living_sdk.living.ui.record;

/**
 * EventBus messages of the replay screens.
 */
public class EventBusMsg {

    /** Seek the replay to a position of its outline (ms). */
    public static class EventRecordDGPosMsg {
        public final long pos;

        public EventRecordDGPosMsg(long pos) {
            this.pos = pos;
        }
    }
}
