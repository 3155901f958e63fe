/*
 * Builds a horizontal row of three WheelViews for year, month and day and keeps their values a
 * valid date between a minimum and a maximum. The minimum starts as today and can only move
 * earlier, through setSelectedDate. The maximum starts at the end of 2099 and is changed by
 * setMaxDate. Every wheel change and every date setter runs updateDays, which pulls a date before
 * the minimum up to it and sets the month and day limits. build refills the row whenever labels or
 * dividers change, so those setters can be called in any order after construction.
 */
package com.evdanix.qbankbase.view.wheelview.picker;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evdanix.qbankbase.view.wheelview.widget.WheelView;

import java.util.Calendar;

/**
 * A date picker of three wheels (year, month, day) with optional labels and divider views between
 * them. The day wheel follows the length of the selected month; dates run from today to the max
 * date.
 */
public class WheelPicker {

    /**
     * Gets the values of the three wheels after updateDays has corrected them; month is 1-based.
     */
    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    private final Activity activity;
    private final LinearLayout root;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final TextView[] labels = new TextView[3];
    /**
     * Not final because setDividers replaces the whole array; any entry may be null.
     */
    private View[] dividers = new View[3];
    private OnDateChangedListener listener;
    /**
     * With these defaults the last selectable date is 2099-12-31.
     */
    private int maxYear = 2099;
    private int maxMonth = 12;
    private int maxDay = 31;
    /**
     * Month (1-12) and day of the earliest allowed date; its year is the year wheel's minimum
     * value.
     */
    private int minMonth;
    private int minDay;
    private int visibleItems = 3;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        yearWheel = new WheelView(activity);
        monthWheel = new WheelView(activity);
        dayWheel = new WheelView(activity);
        for (int i = 0; i < 3; i++) {
            labels[i] = new TextView(activity);
        }
        // Today becomes the minimum date. Calendar.MONTH is 0-based, hence the +1 for minMonth and
        // the month wheel.
        Calendar now = Calendar.getInstance();
        minMonth = now.get(Calendar.MONTH) + 1;
        minDay = now.get(Calendar.DAY_OF_MONTH);
        yearWheel.setMinValue(now.get(Calendar.YEAR));
        yearWheel.setMaxValue(maxYear);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        dayWheel.setMinValue(1);
        yearWheel.setValue(now.get(Calendar.YEAR));
        monthWheel.setValue(now.get(Calendar.MONTH) + 1);
        // The day wheel's maximum is set for the chosen month before today's day goes on it, since
        // NumberPicker keeps a value inside its current range.
        updateDays();
        dayWheel.setValue(now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener change = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The date is corrected first, so the listener gets values already inside the
                // range and the month length.
                updateDays();
                if (listener != null) {
                    listener.onDateChanged(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
                }
            }
        };
        yearWheel.setOnValueChangedListener(change);
        monthWheel.setOnValueChangedListener(change);
        dayWheel.setOnValueChangedListener(change);
        build();
    }

    private void build() {
        root.removeAllViews();
        WheelView[] wheels = {yearWheel, monthWheel, dayWheel};
        for (int i = 0; i < 3; i++) {
            root.addView(wheels[i]);
            // A label is added only when its text is not empty, so empty strings in setLabels
            // leave it out.
            if (labels[i].getText().length() > 0) {
                root.addView(labels[i]);
            }
            if (dividers[i] != null) {
                // A View can have only one parent, so a divider still attached elsewhere is
                // detached before it is added here.
                if (dividers[i].getParent() != null) {
                    ((LinearLayout) dividers[i].getParent()).removeView(dividers[i]);
                }
                root.addView(dividers[i]);
            }
        }
    }

    /** Month lengths in the selected year; the last month of the max year stops at the max day. */
    private void updateDays() {
        // Compares month and day as one number, month*100+day. For example, with a minimum of
        // March 15, February 20 gives 220 < 315, so it counts as before the minimum, but only in
        // the minimum year.
        boolean beforeMin = yearWheel.getValue() == yearWheel.getMinValue()
                && monthWheel.getValue() * 100 + dayWheel.getValue() < minMonth * 100 + minDay;
        if (beforeMin) {
            // The month is moved before the month length is read, so the days below come from the
            // minimum's month.
            monthWheel.setValue(minMonth);
        }
        Calendar c = Calendar.getInstance();
        // Day 1 keeps set from rolling into the next month. getActualMaximum then gives the month
        // length, e.g. 29 for February 2024.
        c.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // In the max year the month wheel stops at maxMonth, and in that month the days stop at
        // maxDay. For example, a max of 2030-06-15 allows June 2030 only up to day 15. Any other
        // year opens all twelve months again.
        if (yearWheel.getValue() == maxYear) {
            monthWheel.setMaxValue(maxMonth);
            if (monthWheel.getValue() == maxMonth) {
                days = Math.min(days, maxDay);
            }
        } else {
            monthWheel.setMaxValue(12);
        }
        // NumberPicker pulls a value above the new maximum down to it, so day 31 becomes 30 when
        // the month changes to April.
        dayWheel.setMaxValue(days);
        // The day is set only after its maximum, so the minimum day is not cut off.
        if (beforeMin) {
            dayWheel.setValue(minDay);
        }
    }

    /** Views put after the year, month and day wheels; null for none. */
    public void setDividers(View afterYear, View afterMonth, View afterDay) {
        dividers = new View[]{afterYear, afterMonth, afterDay};
        build();
    }

    public void setLabels(String year, String month, String day) {
        labels[0].setText(year);
        labels[1].setText(month);
        labels[2].setText(day);
        build();
    }

    public void setTextColor(int selectedColor, int normalColor) {
        yearWheel.setWheelTextColor(selectedColor);
        monthWheel.setWheelTextColor(selectedColor);
        dayWheel.setWheelTextColor(selectedColor);
        for (TextView label : labels) {
            label.setTextColor(normalColor);
        }
    }

    /** Text size in pixels. */
    public void setTextSize(int px) {
        yearWheel.setWheelTextSize(px);
        monthWheel.setWheelTextSize(px);
        dayWheel.setWheelTextSize(px);
        for (TextView label : labels) {
            // Labels get half the wheel text size, both in pixels.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, px / 2f);
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public void setMaxDate(int year, int month, int day) {
        maxYear = year;
        maxMonth = month;
        maxDay = day;
        yearWheel.setMaxValue(year);
        updateDays();
    }

    public void setSelectedDate(int year, int month, int day) {
        // A date earlier than the current minimum becomes the new minimum, so updateDays does not
        // pull it forward. For example, with a minimum of 2024-03-15, setting 2024-02-10 lowers
        // the minimum to that date.
        if (year < yearWheel.getMinValue() || (year == yearWheel.getMinValue()
                && (month < minMonth || (month == minMonth && day < minDay)))) {
            yearWheel.setMinValue(year);
            minMonth = month;
            minDay = day;
        }
        yearWheel.setValue(year);
        monthWheel.setValue(month);
        // The day range is set for the new year and month before the day, so a day such as 31 is
        // not cut to the previous month's length.
        updateDays();
        dayWheel.setValue(day);
    }

    public View getView() {
        return root;
    }

    public String getYear() {
        return String.valueOf(yearWheel.getValue());
    }

    public String getMonth() {
        return String.valueOf(monthWheel.getValue());
    }

    public String getDay() {
        return String.valueOf(dayWheel.getValue());
    }
}
