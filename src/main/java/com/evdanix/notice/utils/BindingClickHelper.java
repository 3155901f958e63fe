/*
 * Binds click handlers to views so that repeated taps within a short window reach the listener
 * only once. Each method subscribes to RxBinding's click stream for the view, applies
 * throttleFirst with a fixed window, and forwards each click that passes to the listener along
 * with the same view. Stream errors go to a handler that shows a toast only when NetworkConfig's
 * debug flag is on, and always logs the stack trace. bindFastClick and bindSlowClick simply call
 * the 300 ms and 1500 ms variants.
 */
package com.evdanix.notice.utils;

import android.view.View;
import android.widget.Toast;

import com.evdanix.notice.api.ViewCallbacks.ViewClickListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

/**
 * 功能描述：提供控件绑定事件，防止快速点击
 */

public class BindingClickHelper {
    /**
     * 节流点击（防止快速连续点击控件），间隔300毫秒
     */
    public static void throttleClick(final View view, final ViewClickListener listener) {
        // throttleFirst lets the first click through and drops the rest until 300 ms have passed.
        // For example, taps at 0, 200 and 310 ms deliver the ones at 0 and 310 ms.
        RxView.clicks(view)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null listener is allowed, and clicks are then consumed without effect.
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    // Called from the error consumer above, so any error from the click stream
                    // ends up here.
                    public void handleError(Throwable error) throws Exception {
                        if(NetworkConfig.isDebug()) {
                            Toast.makeText(view.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", error, "UTF-8", "");
                    }
                });
    }

    /**
     * 节流点击，间隔1500毫秒
     */
    public static void throttleLongClick(final View view, final ViewClickListener listener) {
        // Works like throttleClick with a 1500 ms window. Taps at 0, 1000 and 1600 ms deliver the
        // ones at 0 and 1600 ms.
        RxView.clicks(view)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (listener != null) {
                            listener.onClick(view);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) throws Exception {
                        if(NetworkConfig.isDebug()) {
                            Toast.makeText(view.getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", error, "UTF-8", "");
                    }
                });
    }

    public static void bindFastClick(View view, ViewClickListener listener) {
        throttleClick(view, listener);
    }

    public static void bindSlowClick(View view, ViewClickListener listener) {
        throttleLongClick(view, listener);
    }
}
