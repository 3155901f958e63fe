package com.evdanix.video.callback;

import com.evdanix.video.download.DownloadInfo;

/**
 * Told by the video DownloadManager when a download finished (with its videoId) or failed.
 */
public interface DownloadCallback {
    void onDownloadSuccess(String videoId);

    void onDownloadFailure(DownloadInfo downloadInfo);
}
