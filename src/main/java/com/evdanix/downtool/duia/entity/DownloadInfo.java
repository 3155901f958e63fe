package com.evdanix.downtool.duia.entity;

/**
 * Progress record of one cached download (a replay file or an on-demand video), keyed by file name:
 * status (100 waiting, 200 downloading, 300 paused, 400 downloaded, 500 failed; 10-13 unzip), and
 * start/end byte counts as the download layer keeps them.
 */
public class DownloadInfo {
    private String fileName;
    private String downloadUrl;
    private String vodId;
    private int status;
    private long start;
    private long end;
    private int progress;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public int getStatus() {
        return status;
    }

    public DownloadInfo setStatus(int status) {
        this.status = status;
        return this;
    }

    public long getStart() {
        return start;
    }

    public DownloadInfo setStart(long start) {
        this.start = start;
        return this;
    }

    public long getEnd() {
        return end;
    }

    public DownloadInfo setEnd(long end) {
        this.end = end;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "DownloadInfo{fileName=" + fileName + ", status=" + status + ", start=" + start + ", end=" + end + "}";
    }
}
