// Stand-in for ImmersionBar 2.x (no registry serves it): sets the status-bar colour, dark font and layout flags on the Activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

public class ImmersionBar {

    /** One bar per Activity, as with(activity) hands back the same bar until destroy(). */
    private static final Map<Activity, ImmersionBar> BARS = new WeakHashMap<>();

    private final Activity mActivity;
    private boolean mFitsSystemWindows;
    private boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private int mStatusBarColor = Color.BLACK;
    private boolean mTransparentNavigationBar;
    private int mNavigationBarColor = Color.BLACK;
    private boolean mNavigationBarEnable = true;
    private boolean mFullScreen;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity cannot be null");
        }
        synchronized (BARS) {
            ImmersionBar bar = BARS.get(activity);
            if (bar == null) {
                bar = new ImmersionBar(activity);
                BARS.put(activity, bar);
            }
            return bar;
        }
    }

    /** true: the content view is inset below the status bar; false: content runs under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /**
     * Dark status-bar icons and text. Where the platform cannot draw them (before API 23) the
     * status-bar colour is darkened by statusAlpha instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mStatusBarDarkFont = isDarkFont;
        mStatusBarAlpha = isDarkFont ? statusAlpha : 0f;
        return this;
    }

    /** @param statusBarColor a colour resource id */
    public ImmersionBar statusBarColor(int statusBarColor) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        mStatusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** Transparent status bar and navigation bar. */
    public ImmersionBar transparentBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mTransparentNavigationBar = true;
        mNavigationBarColor = Color.TRANSPARENT;
        return this;
    }

    /** false leaves the navigation bar as the theme has it. */
    public ImmersionBar navigationBarEnable(boolean enable) {
        mNavigationBarEnable = enable;
        return this;
    }

    /** true lets the content run under the navigation bar as well. */
    public ImmersionBar fullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        return this;
    }

    /** When enabled, the window's soft input mode becomes keyboardMode. */
    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        mKeyboardEnable = enable;
        mKeyboardMode = keyboardMode;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = mStatusBarColor;
            if (mStatusBarDarkFont && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                color = blend(color, Color.BLACK, mStatusBarAlpha);
            }
            window.setStatusBarColor(color);
            if (mNavigationBarEnable || mTransparentNavigationBar) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setNavigationBarColor(mNavigationBarColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (mFullScreen || mTransparentNavigationBar) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (mStatusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        View decor = window.getDecorView();
        int keep = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decor.setSystemUiVisibility(keep | uiFlags);

        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(mFitsSystemWindows);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                root.requestApplyInsets();
            } else {
                root.requestFitSystemWindows();
            }
        }
        if (mKeyboardEnable) {
            window.setSoftInputMode(mKeyboardMode);
        }
    }

    /** Forgets this Activity's bar; the window keeps what init() set. */
    public void destroy() {
        synchronized (BARS) {
            BARS.remove(mActivity);
        }
    }

    private static int blend(int color, int toColor, float ratio) {
        float r = Math.max(0f, Math.min(1f, ratio));
        float inverse = 1f - r;
        int a = (int) (Color.alpha(color) * inverse + Color.alpha(toColor) * r);
        int red = (int) (Color.red(color) * inverse + Color.red(toColor) * r);
        int green = (int) (Color.green(color) * inverse + Color.green(toColor) * r);
        int blue = (int) (Color.blue(color) * inverse + Color.blue(toColor) * r);
        if (Color.alpha(color) == 0) {
            a = (int) (255 * r);
        }
        return Color.argb(a, red, green, blue);
    }
}
