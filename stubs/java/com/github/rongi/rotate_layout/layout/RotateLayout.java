// Stand-in for rotate-layout (no registry serves it): a FrameLayout that shows its first child turned by the
// XML attribute "angle" (a multiple of 90 degrees, 0 when absent), measuring, drawing and routing touches accordingly.
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The angle is rounded to the nearest multiple of 90 degrees (100 gives 90, -90 gives 270) and
 * cannot be changed after inflation, unlike the rotate-layout library, which rotates by any angle.
 */
public class RotateLayout extends FrameLayout {

    private int mAngle;
    private final Matrix mInverse = new Matrix();

    public RotateLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("angle".equals(attrs.getAttributeName(i))) {
                    mAngle = normalize(attrs.getAttributeIntValue(i, 0));
                }
            }
        }
    }

    private static int normalize(int angle) {
        int a = ((angle % 360) + 360) % 360;
        return (Math.round(a / 90f) * 90) % 360;
    }

    private boolean sideways() {
        return mAngle == 90 || mAngle == 270;
    }

    private View child() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = child();
        if (child == null || !sideways()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(child, heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(resolveSize(child.getMeasuredHeight(), widthMeasureSpec),
                resolveSize(child.getMeasuredWidth(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = child();
        if (child == null || mAngle == 0) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int w = right - left;
        int h = bottom - top;
        int cw = child.getMeasuredWidth();
        int ch = child.getMeasuredHeight();
        int l = (w - cw) / 2;
        int t = (h - ch) / 2;
        child.layout(l, t, l + cw, t + ch);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mAngle == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        canvas.rotate(mAngle, getWidth() / 2f, getHeight() / 2f);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mAngle == 0) {
            return super.dispatchTouchEvent(event);
        }
        mInverse.reset();
        mInverse.setRotate(-mAngle, getWidth() / 2f, getHeight() / 2f);
        MotionEvent turned = MotionEvent.obtain(event);
        turned.transform(mInverse);
        try {
            return super.dispatchTouchEvent(turned);
        } finally {
            turned.recycle();
        }
    }
}
