/*
 * Shows toasts on the main thread with an optional custom view and position that apply only to the
 * next toast. setPosition and setCustomView store static settings, and show posts showToast to the
 * main looper. showToast cancels the current toast, builds the new one from those settings, and
 * then resets them to the defaults. showCenterMessage combines these steps to show a centred
 * custom layout.
 */
package com.evdanix.notice.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.notice.R;

import java.lang.reflect.Field;

public final class ToastUtils {

    /**
     * Only the latest toast is kept so that cancel can remove it before the next one is shown.
     */
    private static Toast toast;
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Field toastTnField;
    private static Field tnHandlerField;

    static {
        // Reflection looks up Toast's private mTN field and its mHandler field. If either lookup
        // fails, the exception is ignored and the fields keep whatever they held.
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            tnHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            tnHandlerField.setAccessible(true);
        } catch (Exception e) {
            // ignore
        }
    }

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;
    /**
     * Starts at 0 and becomes the 64 dp default after the first toast resets the settings.
     */
    private static int yOffset;
    @SuppressLint("StaticFieldLeak")
    private static View customView;

    public static void setPosition(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void setCustomView(View view) {
        ToastUtils.customView = view;
    }

    /**
     * Posting to the main looper lets this be called from any thread. The toast is built when the
     * posted task runs, using the settings current at that moment.
     */
    public static void show(final Context context, final CharSequence msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(context, msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private static void showToast(Context context, CharSequence msg, int duration) {
        cancel();
        // When a custom view is set, msg is not shown, because the view supplies all the content.
        if (customView != null) {
            // The application context is used so the toast does not hold on to the caller's
            // Activity.
            toast = new Toast(context.getApplicationContext());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        }

        toast.setGravity(gravity, xOffset, yOffset);

        toast.show();
        // The custom view and position are cleared after each toast, so they must be set again
        // before every toast that needs them.
        resetDefaults(context);
    }

    private static void resetDefaults(Context context) {
        customView = null;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;
        // 64 dp is converted to pixels with rounding. At density 3.0 the result is 64*3 + 0.5 =
        // 192.5, which truncates to 192 px.
        yOffset = (int) (64 * context.getResources().getDisplayMetrics().density + 0.5); // 64dp
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * The layout is inflated on the calling thread, then set as the custom view with centre
     * gravity before show posts the display step.
     */
    public static void showCenterMessage(Context context,@NonNull String message){
        View root= LayoutInflater.from(context).inflate(R.layout.notice_toast_center_message, null);
        TextView tip=root.findViewById(R.id.tv_toast);
        ImageView icon=root.findViewById(R.id.iv_toast);
        tip.setText(message);
        ToastUtils.setCustomView(root);
        ToastUtils.setPosition(Gravity.CENTER,0,0);
        ToastUtils.show(context,message);
    }
}
