/*
 * Downloads one URL into a file on a background thread, resuming from the smaller of the stored
 * position and the bytes already on disk. start, pause and cancel run synchronized on the caller's
 * thread and each moves a shared generation counter on. The copy loop keeps reading only while its
 * own generation is current, so a paused or replaced run stops quietly without reporting. Status
 * changes, progress, completion and errors go to the listener from whichever thread made the
 * change.
 */
package com.evdanix.downtool.cache.task;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP on its own thread, resuming with a Range request from the bytes
 * already in the file. Status: 100 waiting, 200 downloading, 300 paused, 400 done, 500 failed.
 */
public class Downloader {

    /**
     * Upper bound per read; each read, whatever its size, fires one onProgress call.
     */
    private static final int BUFFER_SIZE = 8192;

    private final DownloadListener listener;
    private final File file;
    private final String downloadUrl;
    private final String fileName;

    private volatile int status = 100;
    /**
     * Bytes written so far, counted from the file's start.
     */
    private volatile long position;
    /**
     * Expected total, or -1 while the server has given no Content-Length.
     */
    private volatile long length;
    /** Each start runs under a new generation; pause and cancel move it on, which stops the running thread. */
    private volatile int generation;
    /**
     * Thread of the latest start; older threads are never joined or interrupted and only notice
     * the generation change at their next loop check.
     */
    private Thread thread;

    public Downloader(DownloadListener listener, File file, String downloadUrl, String fileName) {
        this.listener = listener;
        this.file = file;
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }

    /** Continue from this byte on the next start (the bytes already in the file). */
    public void resumeFrom(long position) {
        this.position = position;
    }

    public synchronized void start() {
        // A second start during a live download is ignored; after a pause the old thread may still
        // be alive, but status is 300, so a new run begins and the old one exits on the generation
        // check.
        if (status == 200 && thread != null && thread.isAlive()) {
            return;
        }
        // Captured before the thread exists, so a pause at any moment makes this run stale.
        final int runGeneration = ++generation;
        changeStatus(200);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download(runGeneration);
            }
        }, "downloader-" + fileName);
        thread.start();
    }

    public synchronized void pause() {
        generation++;
        changeStatus(300);
    }

    /** Stops for good; the caller deletes the file. */
    public synchronized void cancel() {
        generation++;
        // Position 0 makes the next start fetch from byte 0, since download takes the smaller of
        // position and file length.
        position = 0;
        changeStatus(300);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Unlike changeStatus, this tells the listener nothing.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public long getPosition() {
        return position;
    }

    public long getLength() {
        return length;
    }

    private void changeStatus(int newStatus) {
        status = newStatus;
        listener.onStatus(downloadUrl, newStatus);
    }

    private void download(int runGeneration) {
        HttpURLConnection connection = null;
        RandomAccessFile out = null;
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // Position 5000 with a 3000-byte file resumes at 3000; a missing file starts at 0.
            long from = Math.min(position, file.exists() ? file.length() : 0);
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (from > 0) {
                connection.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = connection.getResponseCode();
            // A 416 to a request without a Range header falls into the failure branch below.
            if (code == 416 && from > 0) {
                // Nothing left to fetch: the file is already whole.
                length = from;
                position = from;
                finish();
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                fail(ErrorCode.INVALID_REQUEST, "HTTP " + code + " for " + downloadUrl);
                return;
            }
            // The server ignored the range and sent the whole body, so writing restarts at byte 0.
            if (code == HttpURLConnection.HTTP_OK) {
                from = 0;
            }
            long contentLength = connection.getContentLengthLong();
            // From 3000 with a 206 of 7000 bytes gives a length of 10000.
            length = contentLength < 0 ? -1 : from + contentLength;
            position = from;
            listener.onDownloading(position, length, downloadUrl);
            out = new RandomAccessFile(file, "rw");
            // Truncating to the start point drops bytes past it, and for a 200 empties the file.
            out.setLength(from);
            out.seek(from);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while (runGeneration == generation && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                position += read;
                listener.onProgress(position, downloadUrl);
            }
            in.close();
            // A stale run leaves without finish or error, so the status set by pause or cancel
            // stands.
            if (runGeneration != generation) {
                return;
            }
            if (length < 0) {
                length = position;
            }
            finish();
        } catch (IOException e) {
            // Errors of a paused or cancelled run are dropped, so they can't turn status 300 into
            // 500.
            if (runGeneration == generation) {
                fail(ErrorCode.NETWORK_ERROR, e.getMessage());
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finish() {
        changeStatus(400);
        listener.onComplete(downloadUrl);
    }

    private void fail(ErrorCode code, String message) {
        status = 500;
        listener.onError(new DWLiveException(code, message), 500);
        listener.onStatus(downloadUrl, 500);
    }
}
