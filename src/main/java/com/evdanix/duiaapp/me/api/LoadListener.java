package com.evdanix.duiaapp.me.api;

/**
 * Reports progress as a percent, then delivers loaded data with the total count and whether more
 * follows.
 */
public interface LoadListener<T> {
    void onProgress(int percent);

    void onLoaded(T t, int total, boolean hasNext);
}
