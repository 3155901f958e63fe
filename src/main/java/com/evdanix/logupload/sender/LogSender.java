/*
 * Builds a multipart POST for one local zip and queues it on a shared OkHttpClient held by a
 * lazily created singleton; getSender ignores its context. send checks the file first, then hands
 * the network work to OkHttp's background callback. The caller gets no return value and no
 * outcome, and the response body is never read.
 */
package com.evdanix.logupload.sender;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import duia.duiaapp.core.helper.AppEnvironment;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a packed log file to the log store of the app's server (log/upload, multipart: path = the
 * remote name, file = the zip). The result is only logged.
 */
public class LogSender {

    private static final String TAG = "LogSender";
    /**
     * Appended to AppEnvironment.getServerUrl() with nothing in between, so that URL has to end
     * with a slash to reach log/upload.
     */
    private static final String PATH = "log/upload";

    private static volatile LogSender sender;

    /**
     * One client serves every upload, so OkHttp can reuse its connections and threads across
     * calls.
     */
    private final OkHttpClient client = new OkHttpClient();

    private LogSender() {
    }

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see the
     * fully built sender.
     */
    public static LogSender getSender(Context context) {
        if (sender == null) {
            synchronized (LogSender.class) {
                if (sender == null) {
                    sender = new LogSender();
                }
            }
        }
        return sender;
    }

    /**
     * Uploads localPath under remotePath (e.g. "demo-android/20240315093005_user.zip") in the
     * background. A missing local file sends nothing.
     */
    public void send(final String remotePath, String localPath) {
        File file = new File(localPath);
        // isFile is false for a directory as well as for a missing path, so neither gets uploaded.
        if (!file.isFile()) {
            Log.w(TAG, "no log file " + localPath);
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("path", remotePath)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/zip"), file))
                .build();
        Request request = new Request.Builder().url(AppEnvironment.getServerUrl() + PATH).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "log upload failed: " + remotePath, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, "log upload " + remotePath + ": HTTP " + response.code());
                // Closing the unread response releases its connection back to the client's pool.
                response.close();
            }
        });
    }
}
