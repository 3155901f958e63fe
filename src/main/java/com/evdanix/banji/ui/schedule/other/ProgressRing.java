/*
 * Draws a circular progress ring. setProgress clamps the percent and asks for a redraw, and onDraw
 * fits a square ring into the padded area, painting the full track first and then the progress arc
 * over it.
 */
package com.evdanix.banji.ui.schedule.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring of the schedule header's study progress (teacher, mine, class): a grey track with a green
 * arc of progress percent, drawn clockwise from the top.
 */
public class ProgressRing extends View {

    private static final int TRACK_COLOR = 0xFFE5E5E5;
    private static final int PROGRESS_COLOR = 0xFF47C88A;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;

    public ProgressRing(Context context) {
        this(context, null);
    }

    public ProgressRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 4dp stroke in pixels, e.g. 8px at density 2; the round caps give the arc rounded ends.
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    /** Percent, kept within 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // There is too little room for even one stroke width, so nothing is drawn.
        if (size <= strokeWidth) {
            return;
        }
        // Centres the square in the padded area and insets it by half the stroke so the stroke
        // stays inside. For example, 100x80 with no padding and an 8px stroke gives size 80 and an
        // oval from (14,4) to (86,76).
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + strokeWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + strokeWidth / 2;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        paint.setColor(TRACK_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        if (progress > 0) {
            paint.setColor(PROGRESS_COLOR);
            // Starts at -90 degrees (the top) and sweeps clockwise; e.g. 25 percent sweeps 90
            // degrees.
            canvas.drawArc(oval, -90, progress * 360f / 100, false, paint);
        }
    }
}
