/*
 * Draws one homework mark: a square ring centred in the padded area, with an arc and text for the
 * current state. Both setters store their value and invalidate, so onDraw always reads textState
 * and progress fresh. getText picks the words, and onDraw picks the colours and whether the arc
 * appears. Progress is clamped on entry, so the arc's sweep stays within 0 to 360 degrees.
 */
package com.evdanix.banji.ui.work.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evdanix.banji.R;

/**
 * Round mark of one lesson's homework in the homework list: a grey ring, and in it the state of the
 * paper. Text state 2 (handed in) draws the right rate as an arc and "NN%" (green from 60 up,
 * orange below); 1 (saved, not handed in), 0 (not started) and 3 (no homework) draw their words.
 */
public class WorkRoundProgressBar extends View {

    /**
     * The values setTextState expects. Any other value draws like STATE_NO_WORK, through getText's
     * default branch, with grey text and no arc.
     */
    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_UNFINISHED = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_NO_WORK = 3;

    /**
     * ARGB colours for the ring's track, for the arc and text of a passing (60 and up) or failing
     * rate, and for the grey state words.
     */
    private static final int TRACK_COLOR = 0xFFDCDCDC;
    private static final int PASS_COLOR = 0xFF47C88A;
    private static final int FAIL_COLOR = 0xFFFF8B1A;
    private static final int TEXT_COLOR = 0xFF999999;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Stroke width in pixels; onDraw insets the oval by half of it on each side so the stroke
     * stays inside the content area.
     */
    private final float strokeWidth;
    /**
     * A bar drawn before any setter is called shows the no-work words.
     */
    private int textState = STATE_NO_WORK;
    private int progress;

    public WorkRoundProgressBar(Context context) {
        this(context, null);
    }

    public WorkRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 3 the stroke is 6px and the text 30px.
        strokeWidth = 2 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * density);
    }

    public void setTextState(int textState) {
        this.textState = textState;
        invalidate();
    }

    /** Right rate in percent, kept within 0..100. */
    public void setProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getTextState() {
        return textState;
    }

    public int getProgress() {
        return progress;
    }

    /** The words drawn in the ring for the current state. */
    public String getText() {
        switch (textState) {
            case STATE_FINISHED:
                // Reads like 85%, using the clamped progress.
                return progress + "%";
            case STATE_UNFINISHED:
                return getContext().getString(R.string.work_state_unfinished);
            case STATE_NOT_STARTED:
                return getContext().getString(R.string.work_state_not_started);
            default:
                return getContext().getString(R.string.work_state_no_work);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the shorter side of the content area; 100×80 content gives an 80px circle.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // When the area is no wider than the stroke, nothing is drawn, not even the text.
        if (size <= strokeWidth) {
            return;
        }
        // Centres the square on the longer side and moves in by half the stroke. With padding 0,
        // width 100, height 80 and stroke 6, left is 10 + 3 = 13, top is 3, and the oval runs from
        // 13,3 to 87,77.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + strokeWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + strokeWidth / 2;
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        ringPaint.setColor(TRACK_COLOR);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Chosen for every state but used only for handed-in papers.
        int markColor = progress >= 60 ? PASS_COLOR : FAIL_COLOR;
        // Only handed-in papers with a rate above 0 get an arc. Starting at -90 puts the start at
        // twelve o'clock, and the arc runs clockwise; 75% sweeps 270 degrees.
        if (textState == STATE_FINISHED && progress > 0) {
            ringPaint.setColor(markColor);
            canvas.drawArc(oval, -90, progress * 360f / 100, false, ringPaint);
        }
        textPaint.setColor(textState == STATE_FINISHED ? markColor : TEXT_COLOR);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // and centres the glyphs vertically on the oval.
        canvas.drawText(getText(), oval.centerX(), oval.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
