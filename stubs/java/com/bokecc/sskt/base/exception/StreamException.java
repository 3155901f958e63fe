// Stand-in for the CC small-class SDK (no registry serves it): the error a stream operation reports.
package com.bokecc.sskt.base.exception;

public class StreamException extends Exception {

    public StreamException(String message) {
        super(message);
    }
}
