// Stand-in for the Gensee live/VOD SDK (vendor SDK with native code, no registry serves it): the recording
// downloader. No recording can be fetched here, so a download is refused and reported through onDLError.
package com.gensee.download;

import android.content.Context;

public class VodDownLoader {

    /** Error code: the recording is unknown (getVodObject never succeeded for it). */
    public static final int ERR_UNKNOWN_VOD = -201;

    private final Context context;
    private final OnDownloadListener listener;
    private final String downloadDir;
    private boolean autoDownloadNext;

    private VodDownLoader(Context context, OnDownloadListener listener, String downloadDir) {
        this.context = context;
        this.listener = listener;
        this.downloadDir = downloadDir;
    }

    public static VodDownLoader instance(Context context, OnDownloadListener listener, String downloadDir) {
        return new VodDownLoader(context, listener, downloadDir);
    }

    public void setAutoDownloadNext(boolean autoDownloadNext) {
        this.autoDownloadNext = autoDownloadNext;
    }

    /** Starts downloading a recording; returns 0 on start, or an error code (always here). */
    public int download(String vodId) {
        if (listener != null) {
            listener.onDLError(vodId, ERR_UNKNOWN_VOD);
        }
        return ERR_UNKNOWN_VOD;
    }

    /** Stops a running download; no download ever runs here, so there is nothing to stop. */
    public void stop(String vodId) {
    }

    /** Deletes a download task and its file; no download ever starts here, so there is none. */
    public void delete(String vodId) {
    }

    public interface OnDownloadListener {

        void onDLError(String vodId, int errCode);

        void onDLFinish(String vodId, String filePath);

        void onDLPosition(String vodId, int progress);

        void onDLPrepare(String vodId);

        void onDLStart(String vodId);

        void onDLStop(String vodId);
    }
}
