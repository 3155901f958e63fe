/*
 * Response envelope pairing a status code with a typed payload; ApiCallback treats code 0 as
 * success.
 */
package com.evdanix.downtool.http.model;

public class ApiResult<T>{
    public static int CODE_SUCCESS = 0;
    public static int CODE_PENDING = 1;
    public static int CODE_NONE = -1;

    private int code;
    private T data;

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
