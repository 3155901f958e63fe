/*
 * Draws one month as a grid of seven columns and as many rows as CalendarUtils gives, and maps
 * taps back to day numbers. The displayed month (mDisYear, mDisMonth) drives measuring, drawing
 * and hit testing alike, so onDraw and dayAt must share the same cell arithmetic: cell = leading
 * cells + day − 1, column = cell % 7, row = cell / 7. The selection is stored only as a day
 * number, so it carries over by number when the month changes. Every month switch goes through
 * showMonth, which measures again, redraws and updates the label text view.
 */
package com.evdanix.banji.ui.coursecalendar.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * 课程日历的月视图: one month as a Sunday-first grid of 7 columns (CalendarUtils). The selected day
 * sits on a filled circle, today is drawn in green, and every day in setDaysHasThingList gets a dot
 * under its number. A tap on a day selects it and calls the DateClickListener; onLeftClick and
 * onRightClick show the previous and next month. Months are 0-based, as in Calendar.
 */
public class MonthDateView extends View {

    public interface DateClickListener {
        void onDateClick();
    }

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_TODAY = Color.parseColor("#47C88A");
    private static final int COLOR_SELECTED_BG = Color.parseColor("#47C88A");
    private static final int COLOR_DOT = Color.parseColor("#FF8B1A");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Today's date, read once in the constructor; only onDraw uses it, to colour today's number.
     */
    private int mCurrYear, mCurrMonth, mCurrDay;
    /**
     * The month on screen; mDisMonth runs 0..11 and wraps in onLeftClick and onRightClick.
     */
    private int mDisYear, mDisMonth;
    /**
     * Day number of the selection, 1 up to the length of the displayed month; it is not tied to a
     * month, so it is marked in whatever month is shown.
     */
    private int mSelDay;
    /**
     * Day numbers of the displayed month that get a dot; null draws no dots.
     */
    private List<Integer> daysHasThingList;
    private TextView tvDate;
    private DateClickListener dateClick;

    public MonthDateView(Context context) {
        this(context, null);
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        Calendar calendar = Calendar.getInstance();
        mCurrYear = calendar.get(Calendar.YEAR);
        mCurrMonth = calendar.get(Calendar.MONTH);
        mCurrDay = calendar.get(Calendar.DAY_OF_MONTH);
        mDisYear = mCurrYear;
        mDisMonth = mCurrMonth;
        mSelDay = mCurrDay;
    }

    private int daysInMonth() {
        return CalendarUtils.getDaysInMonth(mDisYear, mDisMonth);
    }

    /** Empty cells before day 1: 0 when the month starts on a Sunday. */
    private int leadingCells() {
        // If the first-day value is a Calendar day of week (SUNDAY = 1 through SATURDAY = 7), this
        // gives 0..6; for example, a month starting on a Wednesday (4) gets 3 empty cells.
        return CalendarUtils.getFirstDayOfWeek(mDisYear, mDisMonth) - Calendar.SUNDAY;
    }

    private int rowCount() {
        return CalendarUtils.getWeekRowCount(daysInMonth(), CalendarUtils.getFirstDayOfWeek(mDisYear, mDisMonth));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The natural height is 48dp per week row, so 5 rows at density 2 give 480px; an exact
        // height from the parent overrides it, and the rows then stretch to fit. The width is
        // taken from the spec whatever its mode.
        int height = (int) (rowCount() * 48 * density);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        // Row height comes from the measured height rather than a fixed 48dp, so the grid fills an
        // exact height set by the parent.
        float rowHeight = getHeight() / (float) rowCount();
        float radius = Math.min(cellWidth, rowHeight) * 0.4f;
        paint.setTextSize(15 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        int leading = leadingCells();
        for (int day = 1; day <= daysInMonth(); day++) {
            // With 3 leading cells, day 10 is cell 12, which is column 5 and row 1; dayAt reverses
            // this.
            int cell = leading + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = (cell / 7 + 0.5f) * rowHeight;
            // Today also needs the displayed year and month to match, since the day number alone
            // repeats in every month.
            boolean today = mDisYear == mCurrYear && mDisMonth == mCurrMonth && day == mCurrDay;
            // The selection is checked first, so a selected today gets the white-on-circle look
            // instead of the today colour.
            if (day == mSelDay) {
                paint.setColor(COLOR_SELECTED_BG);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(today ? COLOR_TODAY : COLOR_TEXT);
            }
            // ascent is negative, so subtracting half of ascent + descent puts the middle of the
            // glyphs on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
            if (daysHasThingList != null && daysHasThingList.contains(day)) {
                // The shared paint's colour changes here, which is why each loop pass sets the
                // colour again before drawing its text.
                paint.setColor(COLOR_DOT);
                canvas.drawCircle(cx, cy + radius * 0.75f, 2.5f * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Consuming DOWN is needed for this view to receive the matching UP.
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                int day = dayAt(event.getX(), event.getY());
                // Taps on empty cells or outside the grid give 0 and change nothing, but they are
                // still consumed.
                if (day > 0) {
                    mSelDay = day;
                    invalidate();
                    // performClick keeps click handling and accessibility events in step with the
                    // tap.
                    performClick();
                    if (dateClick != null) {
                        dateClick.onDateClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The day of the displayed month at this point, or 0 for an empty cell. */
    private int dayAt(float x, float y) {
        // Before layout the size is 0 and the cell arithmetic would divide by zero; negative
        // coordinates would truncate toward zero into column or row 0.
        if (getWidth() <= 0 || getHeight() <= 0 || x < 0 || y < 0) {
            return 0;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) (y / (getHeight() / (float) rowCount()));
        // A tap exactly at the right or bottom edge lands one cell past the grid and is rejected
        // here.
        if (column > 6 || row >= rowCount()) {
            return 0;
        }
        // This is the inverse of onDraw: with width 700 (cells of 100px) and 3 leading cells, x =
        // 550 in row 1 gives 7 + 5 − 3 + 1 = day 10.
        int day = row * 7 + column - leadingCells() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    private void showMonth(int year, int month) {
        mDisYear = year;
        mDisMonth = month;
        // The selected day number is kept, cut to the length of the new month.
        mSelDay = Math.min(mSelDay, daysInMonth());
        // The dot list belongs to the old month, so it is cleared until the caller sets the new
        // month's days.
        daysHasThingList = null;
        // Writes the new month into the label.
        setTextView(tvDate);
        // The new month may need a different number of rows, so the height is measured again.
        requestLayout();
        invalidate();
    }

    /** 上个月 */
    public void onLeftClick() {
        // January (0) steps back to December (11) of the previous year.
        if (mDisMonth == 0) {
            showMonth(mDisYear - 1, 11);
        } else {
            showMonth(mDisYear, mDisMonth - 1);
        }
    }

    /** 下个月 */
    public void onRightClick() {
        // December (11) rolls over to January (0) of the next year.
        if (mDisMonth == 11) {
            showMonth(mDisYear + 1, 0);
        } else {
            showMonth(mDisYear, mDisMonth + 1);
        }
    }

    /** The text view shows the displayed month as "2024年3月", and follows every month change. */
    public void setTextView(TextView textView) {
        tvDate = textView;
        if (tvDate != null) {
            // Months are stored 0-based, so 1 is added for display.
            tvDate.setText(mDisYear + "年" + (mDisMonth + 1) + "月");
        }
    }

    public void setDateClick(DateClickListener dateClick) {
        this.dateClick = dateClick;
    }

    /** Days of the displayed month that have lessons (null: none). */
    public void setDaysHasThingList(List<Integer> daysHasThingList) {
        // The list is kept as passed rather than copied, and onDraw reads it on each redraw.
        this.daysHasThingList = daysHasThingList;
        invalidate();
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public int getmDisMonth() {
        return mDisMonth;
    }

    public int getmDisYear() {
        return mDisYear;
    }
}
