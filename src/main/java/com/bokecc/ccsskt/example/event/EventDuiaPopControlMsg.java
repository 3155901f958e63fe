/*
 * Event with no fields; the type alone carries the message.
 */
package com.bokecc.ccsskt.example.event;

public class EventDuiaPopControlMsg {
    public EventDuiaPopControlMsg() {
        super();
    }
}
