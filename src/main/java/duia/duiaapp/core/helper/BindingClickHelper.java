/*
 * Attaches click handlers that drop rapid repeat taps, and runs a callback on the main thread
 * after a delay, using RxBinding and RxJava. There are two throttle windows, 300 ms and 1500 ms;
 * bindClick and bindSlowClick delegate to them. Click-stream errors are written through xlog and,
 * in debuggable builds, also shown as a short toast. The delay helper hands its Disposable to an
 * optional OnSubscribeListener so the caller can cancel the pending callback.
 */
package duia.duiaapp.core.helper;

import android.support.annotation.Nullable;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.base.BaseClickListeners;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 点击事件帮助类
 */
public class BindingClickHelper {
    public static void bindThrottledClick(final View view, final BaseClickListeners.BaseClickListener listener) {
        // throttleFirst passes the first click and drops any others within 300 ms of it. For
        // example, taps at 0, 100 and 350 ms deliver the ones at 0 and 350. The returned
        // Disposable is not kept, so the binding lasts as long as the view's click stream.
        RxView.clicks(view).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A null listener is accepted; clicks are then consumed and ignored.
                if (listener != null) {
                    listener.onClick(view);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The toast appears only in debuggable builds; the xlog stack trace is written in
                // every build.
                if (AppEnvironment.isDebuggable()) {
                    ToastHelper.postShort(throwable.toString());
                }

                Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
            }
        });
    }

    public static void bindSlowThrottledClick(final View view, final BaseClickListeners.BaseClickListener listener) {
        // Same as the 300 ms variant but with a 1500 ms window. For example, taps at 0, 1000 and
        // 1600 ms deliver the ones at 0 and 1600.
        RxView.clicks(view).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (listener != null) {
                    listener.onClick(view);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (AppEnvironment.isDebuggable()) {
                    ToastHelper.postShort(throwable.toString());
                }

                Log.printErrStackTrace("BindingClickHelper>clicks", throwable, "UTF-8", "");
            }
        });
    }

    /**
     * 设置点击事件
     */
    public static void bindClick(final View view, final BaseClickListeners.BaseClickListener listener) {
        bindThrottledClick(view, listener);
    }

    /**
     * 延时任务
     */
    public static void scheduleDelayed(TimeUnit unit, long delay, @Nullable final OnSubscribeListener subscribeListener, final BaseClickListeners.DelayCallback callback) {
        // Observable.timer emits a single 0L after the delay, and observeOn moves delivery to the
        // main thread, so onDelayEnd always receives 0 on the UI thread.
        Observable.timer(delay, unit).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                if (callback != null) {
                    callback.onDelayEnd(tick);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.printErrStackTrace("BindingClickHelper>doSomeThingDelay", throwable, "UTF-8", "");
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
            }
        }, new Consumer<Disposable>() {
            // This consumer runs at subscription time, before the timer fires. Disposing the
            // Disposable it passes on before the delay ends means the callback never runs.
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (subscribeListener != null) {
                    subscribeListener.onSubscribe(disposable);
                }

            }
        });
    }

    public static void bindSlowClick(final View view, final BaseClickListeners.BaseClickListener listener) {
        bindSlowThrottledClick(view, listener);
    }

    public interface OnSubscribeListener {
        void onSubscribe(Disposable disposable);
    }
}
