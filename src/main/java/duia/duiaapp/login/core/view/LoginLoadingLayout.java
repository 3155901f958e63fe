package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Overlay with a spinner that covers a login form while a request runs and takes the touches
 * meant for the form. Hidden until showLoading.
 */
public class LoginLoadingLayout extends FrameLayout {

    public LoginLoadingLayout(Context context) {
        this(context, null);
    }

    public LoginLoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public boolean isLoading() {
        return getVisibility() == VISIBLE;
    }
}
