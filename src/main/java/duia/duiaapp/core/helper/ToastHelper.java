/*
 * Shows toasts through the application context and keeps the current Toast in a static field,
 * cancelling it before each new one. Gravity, offsets and an optional custom view are static
 * settings that the setter methods fill, showToast uses, and resetState restores. A setting
 * therefore applies only to the next toast shown. postShort, postLong and the center-message
 * methods post the display onto the main looper, while showLong and showShortResource call
 * showToast on the calling thread.
 */
package duia.duiaapp.core.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import duia.duiaapp.duiacore.R;

import java.lang.reflect.Field;

/**
 * Toast 工具，不使用传参Context的方法，在工程中统一使用应用的上下文
 */
public final class ToastHelper {

    /**
     * The only toast that cancelCurrent can dismiss; showToast replaces it on every display.
     */
    private static Toast toast;

    @SuppressLint("StaticFieldLeak")
    private static View customView;

    /**
     * Toast显示的位置
     */
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * Toast在X方向的偏移
     */
    private static int offsetX = 0;
    /**
     * Toast在Y方向的偏移
     */
    private static int offsetY = (int) (64 * AppContextHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);
    /**
     * 主线程的Handler
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 反射的Toast的mTN字段
     */
    private static Field tnField;
    /**
     * 反射的mTN的mHandler字段
     */
    private static Field handlerField;

    static {
        // Looks up the mTN field and its mHandler field by reflection. If any lookup throws, the
        // exception is swallowed and the remaining fields stay null.
        try {
            Field mTN = Toast.class.getDeclaredField("mTN");
            mTN.setAccessible(true);
            tnField = mTN;
            Field mHandler = mTN.getType().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            handlerField = mHandler;
        } catch (Exception e) {
        }
    }

    /**
     * Toast消息在屏幕上的显示位置
     *
     * @param gravity 位置
     * @param offsetX x轴的偏移
     * @param offsetY y轴的偏移
     */
    public static void setGravityOffset(int gravity, int offsetX, int offsetY) {
        ToastHelper.gravity = gravity;
        ToastHelper.offsetX = offsetX;
        ToastHelper.offsetY = offsetY;
    }

    /**
     * 设置自定义的Toast布局
     *
     * @param layoutResId 布局资源Id
     */
    public static void setCustomLayout(@LayoutRes int layoutResId) {
        // Inflated without a parent. The view is consumed by the next showToast and then cleared.
        customView = ((LayoutInflater)AppContextHolder.getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(layoutResId, null);
    }

    /**
     * 设置自定义的View
     *
     * @param view View
     */
    public static void setCustomView(View view) {
        customView = view;
    }

    /**
     * 开始显示Toast短消息
     *
     * @param sequence 显示的短消息
     */
    public static void postShort(final CharSequence sequence) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(sequence, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 开始显示Toast长消息
     *
     * @param sequence 显示的长消息
     */
    public static void postLong(final CharSequence sequence) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showToast(sequence, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Calls toString on the argument, so a null sequence throws before anything is posted.
     */
    public static void showCenter(CharSequence sequence) {
        showCenterMessage(sequence.toString());
    }

    /**
     * 显示Toast短消息
     *
     * @param resId 字符串资源Id
     */
    public static void showShortResource(@StringRes int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast长消息
     *
     * @param sequence 显示的长消息
     */
    public static void showLong(CharSequence sequence) {
        showToast(sequence, Toast.LENGTH_LONG);
    }

    private static void showResource(@StringRes int resId, int duration) {
        showToast(AppContextHolder.getApplication().getResources().getText(resId).toString(), duration);
    }

    /**
     * With a custom view set, the sequence is not displayed here; the text must already be in the
     * view, as the center-message methods do.
     */
    private static void showToast(CharSequence sequence, int duration) {
        cancelCurrent();
        if (customView != null) {
            toast = new Toast(AppContextHolder.getApplication());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(AppContextHolder.getApplication(), sequence, duration);
        }
        // Reads gravity and offsets just before showing, then resetState restores the defaults, so
        // a custom position lasts for one toast only.
        toast.setGravity(gravity, offsetX, offsetY);
        toast.show();
        //恢复默认值
        resetState();
    }

    private static void resetState() {
        customView = null;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        offsetX = 0;
        // Same dp-to-pixel formula as the field initializer, so after a reset the default position
        // matches the one at class load.
        offsetY = (int) (64 * AppContextHolder.getApplication().getResources().getDisplayMetrics().density + 0.5);

    }

    /**
     * 取消当前显示的Toast
     */
    public static void cancelCurrent() {
        if (toast != null) {
            toast.cancel();
            // Cleared after cancelling so a later call does not cancel the same toast again.
            toast = null;
        }
    }

    /**
     * 显示中央提示
     *
     * @param content 要显示的文字
     */
    public static void showCenterMessage(@NonNull final String content) {
        // Inflation and setting the text run on the calling thread; only the setup and display run
        // in the posted runnable.
        final View toastRoot = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.toast_center_message, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.tv_toast);
        ImageView image = (ImageView) toastRoot.findViewById(R.id.iv_toast);
        message.setText(content);
        // The custom view and centered gravity are set on the main thread right before the toast
        // is shown, so no other call can change or consume them in between.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(toastRoot);
                setGravityOffset(Gravity.CENTER, 0, 0);
                showToast(content, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 显示中央提示
     *
     * @param content 要显示的文字
     * @param isShort true 显示短消息，false 显示长消息
     */
    public static void showCenterMessageTimed(@NonNull final String content, final boolean isShort) {
        // Same as showCenterMessage, except that isShort chooses between the short and long
        // display durations.
        final View toastRoot = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.toast_center_message, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.tv_toast);
        ImageView image = (ImageView) toastRoot.findViewById(R.id.iv_toast);
        message.setText(content);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(toastRoot);
                setGravityOffset(Gravity.CENTER, 0, 0);
                showToast(content, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            }
        });
    }

}
