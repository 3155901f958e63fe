/*
 * Draws a vertical list of strings around a fixed middle slot marked by two lines. Touches move a
 * float scrollOffset, and row i is centred when that offset equals i times the row height. A drag
 * changes the offset directly. On release, the offset is either handed to an OverScroller for a
 * fling or snapped by settle, and a tap goes through scrollToIndex. computeScroll copies the
 * scroller's position back each frame and calls settle once it stops. After setItems,
 * selectedIndex changes only in select, which is also the only caller of the listener and skips an
 * unchanged index.
 */
package duia.duiaapp.core.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the items scroll under a fixed middle slot; a drag or fling ends on the
 * nearest item, which becomes the selection, and a tap on another row scrolls it into the slot.
 * The number of rows shown follows the view's height (rows of 40dp, always odd).
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    /**
     * Row height in dp. Five rows of it make the wrap-content height.
     */
    private static final int ROW_DP = 40;
    private static final int DEFAULT_VISIBLE_ROWS = 5;

    /**
     * addAll copies the elements, so later changes to the caller's list do not reach the wheel.
     */
    private final List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selectedIndex;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text sizes in pixels, converted from sp once at construction. The slot row uses the larger
     * one.
     */
    private final float selectedTextSize;
    private final float textSize;
    private final int rowHeight;

    /** Scroll position in px: item i sits in the middle slot when scrollOffset == i * rowHeight. */
    private float scrollOffset;
    /**
     * Drives flings, snaps and tap scrolls. computeScroll reads its position back into
     * scrollOffset.
     */
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * lastY is the previous move position, used for step-by-step scrolling. downY is the press
     * position, compared with touchSlop to tell a drag from a tap.
     */
    private float lastY;
    private float downY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rowHeight = dp(ROW_DP);
        textSize = sp(15);
        selectedTextSize = sp(17);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(dp(1));
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items and puts the given position in the middle slot (clamped to the list).
     * Does not call the listener.
     */
    public void setItems(List<String> list, int selected) {
        // Stops any running fling or snap so that computeScroll cannot overwrite the new offset.
        scroller.forceFinished(true);
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // Clamps the start index to the list: 9 with 4 items becomes 3, a negative value becomes
        // 0, and an empty list selects 0.
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(selected, items.size() - 1));
        scrollOffset = selectedIndex * rowHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedIndex;
    }

    /** The item in the middle slot, or null when the wheel is empty. */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Width fills the offered space, and height wraps to five rows plus padding, for example 5
        // * 80 = 400 px at density 2.
        int height = resolveSize(rowHeight * DEFAULT_VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = getPaddingTop() + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float slotTop = centerY - rowHeight / 2f;
        float slotBottom = centerY + rowHeight / 2f;
        // The slot lines are drawn even when the list is empty.
        canvas.drawLine(getPaddingLeft(), slotTop, getWidth() - getPaddingRight(), slotTop, linePaint);
        canvas.drawLine(getPaddingLeft(), slotBottom, getWidth() - getPaddingRight(), slotBottom, linePaint);
        if (items.isEmpty()) {
            return;
        }
        // Paints one row past each visible edge so rows sliding in are drawn. With 5 visible rows,
        // indexes middle-3 to middle+3 are drawn.
        int half = visibleRows() / 2 + 1;
        int middle = Math.round(scrollOffset / rowHeight);
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            // Screen centre of row i. At scrollOffset 100 with rowHeight 80, row 1 sits 20 px
            // above the centre line.
            float rowCenter = centerY + i * rowHeight - scrollOffset;
            // Distance is measured in rows from the centre. Rows within half a row count as in the
            // slot and get the larger size and darker colour.
            float distance = Math.abs(rowCenter - centerY) / rowHeight;
            boolean inSlot = distance < 0.5f;
            textPaint.setTextSize(inSlot ? selectedTextSize : textSize);
            textPaint.setColor(inSlot ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            // Alpha drops by 25% per row down to a floor of 30%. For example, a distance of 2
            // gives (int)(255 * 0.5) = 127.
            textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance * 0.25f)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred on the row.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(items.get(i), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the parent handle the touch, and no tracker
        // is created.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any fling so a moving wheel can be caught mid-scroll.
                scroller.forceFinished(true);
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Once past the slop, dragging stays on for the rest of the gesture. lastY is
                // updated even before that, so the movement inside the slop is never applied to
                // the offset.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A drag may pull half a row past either end. settle later clamps the target
                    // back into the list.
                    scrollOffset = clamp(scrollOffset - (y - lastY), rowHeight / 2f);
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Velocity in px per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The offset grows as the content moves up, so the velocity is negated.
                        // The fling is bounded to 0 through the last item's offset, and
                        // computeScroll settles it when it ends.
                        scroller.fling(0, Math.round(scrollOffset), 0, Math.round(-velocity), 0, 0,
                                0, (items.size() - 1) * rowHeight);
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // A tap: bring the tapped row into the middle slot.
                    int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                    float centerY = getPaddingTop() + contentHeight / 2f;
                    // Counts rows from the centre to the touch. A tap 90 px below the centre with
                    // rowHeight 80 rounds 1.125 to 1, the next item down.
                    int rows = Math.round((event.getY() - centerY) / rowHeight);
                    scrollToIndex(Math.round(scrollOffset / rowHeight) + rows);
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest item, just like a slow release.
                settle();
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Copies the scroller's position each frame. Once the scroller finishes, settle either
        // starts a short snap or selects.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }

    /** Scrolls to the nearest item; selects it once there. */
    private void settle() {
        // Picks the nearest row within the list. At offset 130 with rowHeight 80, 1.625 rounds to
        // 2, giving a target of 160 and a 30 px, 200 ms scroll. The settle after that scroll finds
        // the offset equal and selects row 2.
        int target = Math.max(0, Math.min(Math.round(scrollOffset / rowHeight), items.size() - 1));
        int targetOffset = target * rowHeight;
        if (Math.round(scrollOffset) != targetOffset) {
            scroller.startScroll(0, Math.round(scrollOffset), 0, targetOffset - Math.round(scrollOffset), 200);
            postInvalidateOnAnimation();
            return;
        }
        scrollOffset = targetOffset;
        invalidate();
        select(target);
    }

    private void scrollToIndex(int index) {
        int target = Math.max(0, Math.min(index, items.size() - 1));
        int start = Math.round(scrollOffset);
        // When the wheel is already there, the row is selected at once. Otherwise the scroll ends
        // in settle through computeScroll, and settle selects.
        int distance = target * rowHeight - start;
        if (distance == 0) {
            select(target);
            return;
        }
        scroller.startScroll(0, start, 0, distance, 250);
        postInvalidateOnAnimation();
    }

    private void select(int index) {
        // Selecting the same index again does not call the listener.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (listener != null) {
            listener.onItemSelected(index, items.get(index));
        }
    }

    private float clamp(float offset, float overscroll) {
        // Keeps the offset between -overscroll and the last item's offset plus overscroll.
        float max = (items.size() - 1) * rowHeight;
        return Math.max(-overscroll, Math.min(offset, max + overscroll));
    }

    private int visibleRows() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Shows at least one row, and an even count is raised to the next odd one so there is a
        // middle row. For example, 330 / 80 gives 4 rows, which becomes 5.
        int rows = Math.max(1, contentHeight / rowHeight);
        return rows % 2 == 0 ? rows + 1 : rows;
    }

    private void recycleTracker() {
        // Returns the tracker to the system pool after each gesture; the next press obtains a
        // fresh one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
