// Stand-in for the CC small-class SDK (no registry serves it): a wrong initialisation of the SDK.
package com.bokecc.sskt.exception;

public class InitializeException extends RuntimeException {

    public InitializeException(String message) {
        super(message);
    }
}
