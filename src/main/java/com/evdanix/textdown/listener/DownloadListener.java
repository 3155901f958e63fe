package com.evdanix.textdown.listener;

/**
 * Callbacks of one download task, called on the main thread; each has an empty default so a
 * listener overrides only what it shows.
 */
public abstract class DownloadListener {

    public void onStart() {
    }

    /**
     * @param downloadedBytes bytes in the file so far
     * @param totalBytes      size of the whole file
     */
    public void onProgress(long downloadedBytes, long totalBytes) {
    }

    public void onFinish(Object result) {
    }

    public void onError(Throwable t) {
    }

    public void onPause() {
    }

    public void onCancel() {
    }
}
