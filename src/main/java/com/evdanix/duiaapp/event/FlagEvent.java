/*
 * Immutable holder for one boolean, set at construction and read through getFlag.
 */
package com.evdanix.duiaapp.event;

public class FlagEvent {
    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
