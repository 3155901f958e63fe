package com.evdanix.qbankbase.bean.event;

/**
 * Posted on EventBus when a paper is submitted and finished; carries the paper source.
 */
public class EventSubmit {

    public int paperSource;

    public EventSubmit(int paperSource) {
        this.paperSource = paperSource;
    }
}
