/*
 * Connects view clicks and text changes to BaseCallbacks listeners through RxBinding, and logs any
 * stream error through xlog. The delegate methods just forward to their plain counterparts.
 */
package duia.duiaapp.login.core.helper;

import android.view.View;

import duia.duiaapp.core.helper.AppEnvironment;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.BaseCallbacks;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 绑定控件的帮助类
 */

public class BindingClickHelper {

    /**
     * 绑定点击
     */
    public static void bindClick(final View view, final BaseCallbacks.ClickCallback callback) {
        // RxView.clicks installs its own OnClickListener on the view, replacing any earlier one.
        // throttleFirst passes the first click and drops the others for 300 ms. For example,
        // clicks at 0, 100 and 350 ms give callbacks at 0 and 350.
        RxView.clicks(view)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A null callback still consumes the clicks but does nothing.
                        if (callback != null) {
                            callback.onClick(view);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable error) throws Exception {
                        // The toast appears only when the core AppEnvironment reports a debug
                        // build. The stack trace is logged in every case.
                        if (AppEnvironment.isDebug()) {
                            ToastUtils.postToast(error.toString());
                        }
                        Log.printErrStackTrace("BindingClickHelper>clicks", error, "UTF-8", "");
                    }
                });
    }

    /**
     * 绑定点击替换监听，防止恶意连续点击
     */
    public static void bindClickDelegate(final View view, final BaseCallbacks.ClickCallback callback) {
        // Behaves exactly like bindClick, including the 300 ms throttle.
        bindClick(view, callback);
    }

    /**
     * 绑定输入框文字变化
     */
    public static void bindTextChanges(final TextView editText, final BaseCallbacks.OnTextChangedListener listener) {
        // RxTextView.textChanges emits the current text on subscribe, so the listener runs once at
        // bind time, before any edit. Text changes are not throttled.
        RxTextView.textChanges(editText)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        handleTextChange(charSequence);
                    }

                    public void handleTextChange(CharSequence charSequence) throws Exception {
                        if (listener != null) {
                            listener.onTextChanged(charSequence);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // Text stream errors are only logged, with no toast.
                        Log.printErrStackTrace("BindingClickHelper>textChanges", throwable, "UTF-8", "");
                    }
                });
    }

    /**
     * 绑定输入框文字变化(代理)
     */
    public static void bindTextChangesDelegate(final TextView editText, final BaseCallbacks.OnTextChangedListener listener) {
        bindTextChanges(editText, listener);
    }

}
