/*
 * Dims the host Window while the popup is visible by animating its alpha from 1.0 to dimAlpha over
 * animDuration milliseconds, then back to 1.0 on dismiss. The public fields can be changed before
 * a show call to adjust the effect.
 */
package com.evdanix.qbankbase.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.evdanix.qbankbase.util.QbankUtils;

public class DimmingPopupWindow extends PopupWindow {

    public Window window;

    public float dimAlpha = 0.5f;

    public int animDuration = 500;

    public DimmingPopupWindow(Context context, Window window) {
        super(context);
        this.window = window;
    }

    @Override
    public void dismiss() {
        restoreBackground();
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        dimBackground();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // From KitKat on, PopupWindow's three-argument showAsDropDown calls the four-argument
        // overload, which already dims; only older versions need to dim here, so the dim is not
        // applied twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            dimBackground();
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        super.showAtLocation(parent, gravity, x, y);
    }

    public void dimBackground() {
        QbankUtils.animateAlpha(1.0f, dimAlpha, animDuration, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QbankUtils.setWindowAlpha(window, (float) animation.getAnimatedValue());
            }
        });
    }

    public void restoreBackground() {
        QbankUtils.animateAlpha(dimAlpha, 1.0f, animDuration, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                QbankUtils.setWindowAlpha(window, (float) animation.getAnimatedValue());
            }
        });
    }
}
