/*
 * Draws a horizontal row of equal squares, one per page: the square at currentIndex is opaque
 * white and the others are half-transparent white. setCount changes the number of squares and
 * requests a new layout, while setCurrentIndex only redraws. Nothing is drawn for fewer than two
 * pages, though the measured size still counts them.
 */
package duia.duiaapp.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Row of small squares, one per banner page; the current page's square is filled white, the
 * others are translucent.
 */
public class SquareFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Side of a square and the space between squares, both 6dp converted once to whole pixels at
     * construction.
     */
    private final int size;
    private final int gap;
    private int count;
    private int currentIndex;

    public SquareFlowIndicator(Context context) {
        this(context, null);
    }

    public SquareFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = dp(6);
        gap = dp(6);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        // A negative count becomes 0. An index past the new end falls back to the first page, so
        // going from 5 pages to 3 with index 4 resets the index to 0.
        this.count = Math.max(0, count);
        if (currentIndex >= this.count) {
            currentIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        // An index outside 0..count-1 is ignored, so any call before setCount does nothing.
        if (index < 0 || index >= count) {
            return;
        }
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count squares plus count-1 gaps. With 4 pages at 6px that is 4*6 + 3*6 = 42 px,
        // plus padding; the height is one square.
        int width = count == 0 ? 0 : count * size + (count - 1) * gap;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fewer than two pages need no indicator.
        if (count < 2) {
            return;
        }
        float top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            // Each square starts one size-plus-gap step to the right of the one before it.
            float left = getPaddingLeft() + i * (size + gap);
            paint.setColor(i == currentIndex ? Color.WHITE : Color.argb(0x80, 0xFF, 0xFF, 0xFF));
            canvas.drawRect(left, top, left + size, top + size, paint);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
