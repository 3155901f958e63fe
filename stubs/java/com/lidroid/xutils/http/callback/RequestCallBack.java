// Stand-in for xUtils 2 (no registry serves it): the listener of an HttpHandler; events arrive on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    /** Any object the caller wants to keep with this request. */
    protected Object userTag;

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    /** The request left the queue and is connecting. */
    public void onStart() {
    }

    /** Bytes received so far; total is -1 while the length is unknown. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /** HttpHandler.cancel() was called; no other event follows. */
    public void onCancelled() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
