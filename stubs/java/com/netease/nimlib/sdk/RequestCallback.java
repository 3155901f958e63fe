// Stand-in for the NetEase NIM SDK (native code + vendor server): async result callback; the stand-in only ever reports failure.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
