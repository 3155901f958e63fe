// Stand-in for xUtils 2 (no registry serves it): what RequestCallBack.onSuccess receives; for a download, the saved File.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
