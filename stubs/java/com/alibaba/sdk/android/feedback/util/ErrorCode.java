// Stand-in for the Alibaba Cloud feedback SDK (vendor SDK + server, no registry serves it): error reported
// to the error callback.
package com.alibaba.sdk.android.feedback.util;

public enum ErrorCode {
    NOT_INITIALIZED(1),
    NETWORK_ERROR(2);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
