// Stand-in for xUtils 2 (no registry serves it): one running request of HttpUtils: its State, cancel(), and the
// delivery of its events to the RequestCallBack on the main thread (directly when no main Looper exists).
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.atomic.AtomicBoolean;

public class HttpHandler<T> {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The State whose value() is value, WAITING for an unknown number. */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return WAITING;
        }
    }

    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;
    private volatile boolean cancelled;
    /** Set by the first of success, failure or cancel; later end events are dropped. */
    private final AtomicBoolean ended = new AtomicBoolean();
    /** Set when the end event reached the callback; events still queued behind it are dropped. */
    private volatile boolean endDelivered;

    protected HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Stops the request. Unless it had already ended, the state becomes CANCELLED and onCancelled() runs
     * at once on the calling thread, so nothing the request does afterwards reaches the callback.
     */
    public void cancel() {
        cancelled = true;
        if (ended.compareAndSet(false, true)) {
            endDelivered = true;
            state = State.CANCELLED;
            onCancel();
            if (callBack != null) {
                callBack.onCancelled();
            }
        }
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    /** Hook for the running request to abort its connection. */
    protected void onCancel() {
    }

    protected void publishStart() {
        deliver(State.STARTED, false, new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    protected void publishLoading(final long total, final long current) {
        deliver(State.LOADING, false, new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    protected void publishSuccess(final ResponseInfo<T> responseInfo) {
        if (ended.compareAndSet(false, true)) {
            deliver(State.SUCCESS, true, new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(responseInfo);
                }
            });
        }
    }

    protected void publishFailure(final HttpException error, final String msg) {
        if (ended.compareAndSet(false, true)) {
            deliver(State.FAILURE, true, new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, msg);
                }
            });
        }
    }

    /** Sets the state and calls the callback together, in order, on the main thread. */
    private void deliver(final State newState, final boolean end, final Runnable event) {
        if (!end && ended.get()) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (endDelivered) {
                    return;
                }
                if (end) {
                    endDelivered = true;
                }
                state = newState;
                if (callBack != null) {
                    event.run();
                }
            }
        };
        Looper main = Looper.getMainLooper();
        if (main == null) {
            task.run();
        } else {
            new Handler(main).post(task);
        }
    }
}
