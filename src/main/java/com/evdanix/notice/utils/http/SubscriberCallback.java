package com.evdanix.notice.utils.http;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the notice module's requests: a state-0 answer goes to onSuccess with its resInfo,
 * any other answer to onResult with the whole envelope, a failed request to onError.
 */
public abstract class SubscriberCallback<T> implements Observer<BaseModel<T>> {

    private static final String TAG = "NoticeRequest";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseModel<T> model) {
        if (model != null && model.getState() == 0) {
            onSuccess(model.getResInfo());
        } else {
            onResult(model);
        }
    }

    protected abstract void onSuccess(T data);

    /**
     * An answer the server refused (state other than 0).
     */
    protected void onResult(BaseModel model) {
        Log.w(TAG, "request refused: " + model);
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
