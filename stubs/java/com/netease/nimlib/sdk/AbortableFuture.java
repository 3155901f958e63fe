// Stand-in for the NetEase NIM SDK (native code + vendor server): a pending service call that can be abandoned.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {

    boolean abort();
}
