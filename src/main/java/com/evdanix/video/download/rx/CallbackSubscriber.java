/*
 * Adapts a Reactive Streams subscriber to a DownloadProgressCallback. Subscribing calls onStart,
 * each item goes to onSuccess, and an error or completion goes to onFailure or onComplete. When
 * the callback is null, every signal is ignored, but demand is still requested.
 */
package com.evdanix.video.download.rx;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CallbackSubscriber<T> implements Subscriber<T> {

    private DownloadProgressCallback callback;

    public CallbackSubscriber(DownloadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (callback != null) {
            callback.onStart();
        }
        // Requests unbounded demand, so this subscriber never limits how fast upstream emits.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (callback != null) {
            callback.onFailure(t);
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
