// Stand-in for the NetEase NIM SDK (native code + vendor server): the pending result of a service call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
