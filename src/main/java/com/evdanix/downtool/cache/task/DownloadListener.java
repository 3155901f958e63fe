package com.evdanix.downtool.cache.task;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

/**
 * Callbacks of a Downloader, called on its download thread.
 */
public interface DownloadListener {

    /** Once the length of the file is known. */
    void onDownloading(long position, long length, String downloadUrl);

    /** After each block written: the bytes in the file so far. */
    void onProgress(long position, String downloadUrl);

    /** status: the downloader's status code after the failure (500). */
    void onError(DWLiveException e, int status);

    void onComplete(String downloadUrl);

    /** Each change of status: 100 waiting, 200 downloading, 300 paused, 400 done, 500 failed. */
    void onStatus(String downloadUrl, int status);
}
