package com.evdanix.video.utils;

/**
 * Result of a watch-history upload or download: onResult(true) when the server accepted it,
 * onResult(false) when it answered with an error state, onFailure when the request failed.
 */
public interface UploadCallback {

    void onResult(boolean success);

    void onFailure(Throwable throwable);
}
