/*
 * Abstract download callback that subscribes to ProgressEvents on the shared RxBus as soon as it
 * is built and forwards each one to onProgress. Subclasses supply the lifecycle hooks, which
 * CallbackSubscriber and writeResponseToFile invoke. The progress subscription is stored in RxBus
 * under the concrete class name. As a result, unsubscribeProgress disposes the subscriptions of
 * every instance of that class, not only this one.
 */
package com.evdanix.video.download.rx;

import com.tencent.mars.xlog.Log;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class DownloadProgressCallback<T> {

    private String saveDirectory;
    private String fileName;

    public DownloadProgressCallback(String saveDirectory, String fileName) {
        this.saveDirectory = saveDirectory;
        this.fileName = fileName;
        // Runs before any subclass constructor body, so progress events can reach onProgress
        // before subclass fields are assigned.
        subscribeProgress();
    }

    public abstract void onStart();

    public abstract void onProgress(long current, long total);

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);

    public abstract void onComplete();

    /**
     * Creates the directory if needed and overwrites the file through a 2 KB buffer. The
     * subscription is dropped after a full write or on an IO error. On an IO error the partial
     * file is deleted and onFailure is called.
     */
    public void writeResponseToFile(ResponseBody body) {
        InputStream is = null;
        FileOutputStream fos = null;
        byte[] buf = new byte[2048];
        int len = 0;
        try {
            is = body.byteStream();
            File dir = new File(saveDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            // read returns -1 at end of stream, and only the len bytes actually read are written,
            // because the last chunk is usually shorter than 2048.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            unsubscribeProgress();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            unsubscribeProgress();
            onFailure(e);
        } catch (IOException e) {
            e.printStackTrace();
            new File(saveDirectory, fileName).delete();
            unsubscribeProgress();
            onFailure(e);
        } finally {
            // Both streams are closed on every path. A close error is only logged and never
            // reaches onFailure.
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                Log.e("saveFile", e.getMessage());
            }
        }
    }

    /**
     * Receives every ProgressEvent posted on the bus, not only events for this file, and passes
     * current and total to onProgress on the Android main thread. Stream errors are only logged.
     */
    public void subscribeProgress() {
        Disposable disposable = RxBus.getInstance().
                subscribeEvent(ProgressEvent.class, new Consumer<ProgressEvent>() {
                    @Override
                    public void accept(@NonNull ProgressEvent progressEvent) throws Exception {
                        DownloadProgressCallback.this.onProgress(progressEvent.getCurrent(), progressEvent.getTotal());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.e("NewlecturePager", "progress: " + throwable.toString());
                    }
                });
        RxBus.getInstance().addSubscription(this,disposable);
    }

    /**
     * Disposes every disposable stored under this object's class name, so other live instances of
     * the same subclass also stop receiving progress.
     */
    public void unsubscribeProgress() {
        RxBus.getInstance().removeSubscription(this);
    }
}
