package com.evdanix.textdown.observer;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.textdown.listener.DownloadListener;
import com.evdanix.textdown.service.progress.ProgressListener;
import com.evdanix.textdown.task.DownloadManager;
import com.evdanix.textdown.task.DownloadTask;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one task's download stream. It keeps the task's byte counts as DownloadManager reads
 * them (downloadedBytes: bytes in the file so far, the resume offset; totalBytes: length of the whole
 * file, 0 until the first response), reports them to the task's listener on the main thread, and on
 * the end of the stream hands the task back to the manager: removed from the queue when finished,
 * failed on an error.
 */
public class DownloadObserver<T> implements Observer<T>, ProgressListener {

    /** Status of a finished task; DownloadManager counts statuses below 5 as unfinished. */
    public static final int STATUS_FINISHED = 5;

    private final DownloadTask task;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Disposable disposable;
    private int lastPercent = -1;

    public DownloadObserver(DownloadTask task) {
        this.task = task;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        DownloadListener listener = task.getListener();
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Called on the IO thread for every read of the response body. contentLength is the length of
     * this response, which for a resumed download is what is left of the file.
     */
    @Override
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        if (disposable != null && disposable.isDisposed()) {
            return;
        }
        long read;
        if (task.getTotalBytes() > task.getDownloadedBytes()) {
            read = task.getTotalBytes() - contentLength + currentBytes;
        } else {
            task.setTotalBytes(contentLength);
            read = currentBytes;
        }
        task.setDownloadedBytes(read);
        final long fileLength = task.getTotalBytes();
        int percent = fileLength > 0 ? (int) (read * 100 / fileLength) : 0;
        if (percent == lastPercent && !done) {
            return;
        }
        lastPercent = percent;
        final long readNow = read;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = task.getListener();
                if (listener != null) {
                    listener.onProgress(readNow, fileLength);
                }
            }
        });
    }

    @Override
    public void onNext(T result) {
        task.setStatus(STATUS_FINISHED);
        DownloadListener listener = task.getListener();
        if (listener != null) {
            listener.onFinish(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        DownloadManager.getInstance().failTask(task);
    }

    @Override
    public void onComplete() {
        DownloadManager.getInstance().removeTask(task);
    }
}
