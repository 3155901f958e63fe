/*
 * Shows toasts on the main thread, one at a time, with each new toast cancelling the current one.
 * Position and custom view are static one-shot settings: setPosition and setCustomView affect only
 * the next showInternal. After that, resetDefaults restores the system layout placed
 * bottom-center, 64 dp up. showCenterToast builds a centered custom view around the message, and
 * postToast shows plain text.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.core.helper.AppContextHolder;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import duia.duiaapp.login.R;

import java.lang.reflect.Field;

public final class ToastUtils {

    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private static int xOffset = 0;

    /**
     * 64 dp converted to pixels with rounding. At density 3.0, 64 times 3 plus 0.5 is 192.5, which
     * the cast turns into 192 px.
     */
    private static int yOffset = (int) (64 * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5);

    @SuppressLint("StaticFieldLeak")
    private static View customView;
    private static Toast currentToast;
    /**
     * Bound to the main looper, so postToast and showCenterToast can be called from any thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    private static Field toastTnField;
    private static Field toastHandlerField;


    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception ignored) {
            // ignored
        }
    }



    /**
     * Sets the position of the toast on the screen.
     *
     * @param gravity The gravity to apply.
     * @param xOffset X-axis offset, in pixel.
     * @param yOffset Y-axis offset, in pixel.
     */
    public static void setPosition(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * Sets custom view to show the toast.
     * <p>设置自定义的Toast样式</p>
     *
     * @param customView The custom view to show.
     */
    public static void setCustomView(View customView) {
        ToastUtils.customView = customView;
    }

    /**
     * The toast appears later on the main thread, using whatever position and view are set at that
     * moment.
     */
    public static void postToast(final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showInternal(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showToast(CharSequence text) {
        // text must be non-null because toString is called on it.
        showCenterToast(text.toString());
    }

    private static void showInternal(CharSequence text, int duration) {
        // Cancelling first keeps at most one toast from this class on screen.
        cancelToast();
        if (customView != null) {
            // With a custom view the text argument is not used; the message must already be inside
            // the view.
            currentToast = new Toast(AppContextHolder.getContext());
            currentToast.setView(customView);
            currentToast.setDuration(duration);
        } else {
            currentToast = Toast.makeText(AppContextHolder.getContext(), text, duration);
        }
        currentToast.setGravity(gravity, xOffset, yOffset);
        currentToast.show();
        resetDefaults();
    }

    private static void resetDefaults() {
        customView = null;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;
        // Same 64 dp formula as the field initializer, evaluated with the current density.
        yOffset = (int) (64 * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5);
    }


    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    /**
     * 中央显示toast
     */
    public static void showCenterToast(@NonNull final String message){
        // Inflation and setText run on the calling thread. Only the configuration and the show are
        // posted to the main thread.
        final View toastView = LayoutInflater.from(AppContextHolder.getContext())
                .inflate(R.layout.toast_center_message, null);
        TextView tv = (TextView) toastView.findViewById(R.id.tv_toast);
        ImageView imageView = (ImageView) toastView.findViewById(R.id.iv_toast);
        tv.setText(message);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The custom view and center gravity are set in the same main-thread runnable that
                // shows the toast. They therefore apply to this toast and are reset right after
                // it.
                setCustomView(toastView);
                setPosition(Gravity.CENTER, 0, 0);
                showInternal(message, Toast.LENGTH_SHORT);
            }
        });
    }
}
