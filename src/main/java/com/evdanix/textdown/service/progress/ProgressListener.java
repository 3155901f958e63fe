package com.evdanix.textdown.service.progress;

/**
 * This is called on every read, and done is true only once the source reports end of stream.
 */
public interface ProgressListener {
    /**
     * @param currentBytes  当前下载进度
     * @param contentLength 总大小
     * @param done          下载是否完成
     */
    void onProgress(long currentBytes, long contentLength, boolean done);
}
