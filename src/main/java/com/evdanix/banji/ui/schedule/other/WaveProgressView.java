/*
 * Draws a water-filled circle whose height follows progress, with a wavy surface that can flow.
 * setProgress, setWavesHeight and setMaskDrawable only store their value and redraw.
 * setWaterStart, together with the attach and detach callbacks, starts and stops the flow
 * runnable, which shifts the wave's phase and redraws every frame. onDraw clips to the inscribed
 * circle, fills below the wave, then draws the mask over everything.
 */
package com.evdanix.banji.ui.schedule.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "water" gauge of a lesson's watch progress in the schedule: water fills the circle up to
 * progress percent, its surface a sine wave of wavesHeight dp that flows while the water is started;
 * the mask drawable is drawn over it (the round frame).
 */
public class WaveProgressView extends View {

    private static final int WATER_COLOR = 0x661AAE66;
    /**
     * Delay between flow frames, which gives 25 frames per second.
     */
    private static final long FRAME_MS = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private final Path circle = new Path();
    private final float density;
    private Drawable maskDrawable;
    private int progress;
    private int wavesHeight;
    private boolean waterStart;
    private float phase;

    private final Runnable flow = new Runnable() {
        @Override
        public void run() {
            // Each frame moves the wave by 0.25 radians, which is about one full period every 25
            // frames, or one second.
            phase += 0.25f;
            invalidate();
            // Reposts itself only while flowing and attached, so stopping or detaching ends the
            // loop.
            if (waterStart && isAttachedToWindow()) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(WATER_COLOR);
    }

    public void setMaskDrawable(Drawable maskDrawable) {
        this.maskDrawable = maskDrawable;
        invalidate();
    }

    /** Water level in percent, kept within 0..100. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Height of the wave crests in dp; 0 draws a flat surface. */
    public void setWavesHeight(int wavesHeight) {
        this.wavesHeight = Math.max(0, wavesHeight);
        invalidate();
    }

    /** Starts or stops the flowing of the wave. */
    public void setWaterStart(boolean start) {
        // A repeated value returns early, and earlier callbacks are removed before posting, so the
        // call does not queue a second loop.
        if (waterStart == start) {
            return;
        }
        waterStart = start;
        removeCallbacks(flow);
        if (start && isAttachedToWindow()) {
            postDelayed(flow, FRAME_MS);
        }
    }

    public boolean isWaterStart() {
        return waterStart;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a flow that was started while detached or was stopped by detaching.
        if (waterStart) {
            postDelayed(flow, FRAME_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flow);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (progress > 0) {
            canvas.save();
            circle.reset();
            circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.clipPath(circle);
            // The water's top edge, measured from the view's top; e.g. height 200 at 30 percent
            // gives 140.
            float level = h * (100 - progress) / 100f;
            // Half the crest height in pixels, so the wave spans wavesHeight dp from trough to
            // crest; e.g. 6dp at density 2 gives 6px. At 100 percent the surface is flat, so the
            // circle fills completely.
            float amplitude = progress >= 100 ? 0 : wavesHeight * density / 2;
            wave.reset();
            wave.moveTo(0, level);
            for (int x = 0; x <= w; x += 2) {
                // One full sine period spans the width, sampled every 2px; a growing phase moves
                // the crests to the left.
                float y = level + (float) (amplitude * Math.sin(2 * Math.PI * x / w + phase));
                wave.lineTo(x, y);
            }
            wave.lineTo(w, h);
            wave.lineTo(0, h);
            wave.close();
            canvas.drawPath(wave, paint);
            canvas.restore();
        }
        // The mask is drawn on top of the water, stretched to the whole view, even at 0 percent.
        if (maskDrawable != null) {
            maskDrawable.setBounds(0, 0, w, h);
            maskDrawable.draw(canvas);
        }
    }
}
