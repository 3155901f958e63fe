/*
 * Base RxJava observer for API calls that unwraps a BaseModel. A state of 0 passes resInfo to
 * onSuccess, and any other state passes the whole model to onRequestFailed. Exceptions thrown by
 * either handler are caught and logged, so they do not reach onError. Subclasses implement
 * onSuccess and may override the failure hooks, calling super to keep the logging.
 */
package duia.duiaapp.login.core.net;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.net.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Implements the raw Observer type, so onNext receives Object and casts it; an item that is not a
 * BaseModel throws ClassCastException.
 */
public abstract class ResultSubscriber<T> implements Observer {

    protected ResultSubscriber() {
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        dispatchResult((BaseModel) o);
    }

    public void dispatchResult(BaseModel<T> model) {
        if (model.getState() == 0) {
            T data = model.getResInfo();
            // resInfo can be null, for example after the client rewrites -1 to null. onSuccess
            // still runs, receiving null.
            if (data != null && AppEnvironment.isDebug()) {
                AppLogger.error("DUIA", "onSuccess:" + data.toString());
            }

            try {
                onSuccess(data);
            } catch (Throwable t) {
                // Only the data is logged, not the thrown exception.
                Log.e("DUIA", "error:" + data);
            }
        } else {
            try {
                onRequestFailed(model);
            } catch (Throwable t) {
                Log.e("DUIA", "error:" + model);
            }
        }
    }

    @Override
    public void onComplete() {
        AppLogger.debug("DUIA", "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("DUIA", "onError:" + e.toString());
    }

    protected void onRequestFailed(BaseModel<T> baseModel) {
        Log.e("DUIA", "onException:" + baseModel.toString());
    }

    protected abstract void onSuccess(T result);
}
