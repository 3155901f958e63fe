/*
 * Receives a result model, the success payload, or an error.
 */
package com.evdanix.notice.utils.http;

public interface ResponseCallback<T> {

    void onResult(BaseModel baseModel2);

    void onSuccess(T data);

    void onError(Throwable thrown);
}
