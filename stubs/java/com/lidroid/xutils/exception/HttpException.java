// Stand-in for xUtils 2 (no registry serves it): the error handed to RequestCallBack.onFailure, with the HTTP status as its code.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private int exceptionCode;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    /** Wraps the cause, so toString() reads "...HttpException: " followed by the cause's toString(). */
    public HttpException(Throwable cause) {
        super(cause);
    }

    /** An HTTP status the download did not accept (code is the status, e.g. 404). */
    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    /** The HTTP status for a refused response, 0 for any other failure. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
