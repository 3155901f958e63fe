package com.evdanix.duiaapp.me.api;

/**
 * Reports a failed request with a code, or delivers the loaded data with a flag (0 for success)
 * and whether more follows.
 */
public interface LoadListener<T> {
    void onFailure(int code);

    void onLoaded(T t, int flag, boolean hasNext);
}
