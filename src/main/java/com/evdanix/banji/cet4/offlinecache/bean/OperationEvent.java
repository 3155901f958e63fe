/*
 * Immutable int code; DownloadedFragment maps 1 through 4 onto view actions.
 */
package com.evdanix.banji.cet4.offlinecache.bean;

public class OperationEvent {
    private int type;

    public OperationEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
