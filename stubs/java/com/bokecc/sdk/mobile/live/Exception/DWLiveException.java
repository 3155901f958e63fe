// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live) exception: an error code and a message.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    private final ErrorCode errorCode;

    public DWLiveException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
