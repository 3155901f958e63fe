// Stand-in for the CC small-class SDK (no registry serves it): a refusal in the room server's answer.
package com.bokecc.sskt.exception;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
