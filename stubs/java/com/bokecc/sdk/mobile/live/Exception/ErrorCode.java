// Stand-in for the CC live SDK (com.bokecc.sdk.mobile.live) error codes.
package com.bokecc.sdk.mobile.live.Exception;

public enum ErrorCode {
    INVALID_REQUEST, NETWORK_ERROR, PROCESS_FAIL
}
