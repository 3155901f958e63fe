/*
 * Holds the listener that supplies a replay's room and vod ids and receives chat results. Every
 * result is posted to the main thread, so subclasses can report from network threads.
 */
package com.evdanix.downtool.vod.chat.history;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the chat loaders of a replay: which room and vod they load for, and where results go
 * (on the main thread).
 */
public abstract class BaseChatTask {

    /**
     * Success and failure carry untyped payloads; ChatHistoryTask reads both ids from here when
     * building a request.
     */
    public interface ChatCacheListener {
        String getVodId();

        String getRoomId();

        void onSuccess(Object result);

        void onFailure(Object error, int code);
    }

    protected final ChatCacheListener listener;
    protected final Context context;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread delivers them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected BaseChatTask(ChatCacheListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    protected void deliverSuccess(final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    protected void deliverFailure(final Object error, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error, code);
            }
        });
    }
}
