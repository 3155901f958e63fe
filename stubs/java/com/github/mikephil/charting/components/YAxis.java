// Stand-in for MPAndroidChart 2.x (no registry serves it): a Y axis (range, label count, zero line, label formatter).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    /** The side of the chart an axis belongs to. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Percent of the data range left free above the highest value when the top is not fixed. */
    private float mSpaceTop = 10f;

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    private float mCustomMax = Float.NaN;
    private float mCustomMin = Float.NaN;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawZeroLine;
    private int mZeroLineColor = Color.GRAY;
    /** Zero line width in dp. */
    private float mZeroLineWidth = 1f;
    private YAxisValueFormatter mValueFormatter;

    /** Fixes the top of the axis range instead of taking it from the data. */
    public void setAxisMaxValue(float max) {
        mCustomMax = max;
    }

    /** Fixes the bottom of the axis range instead of taking it from the data. */
    public void setAxisMinValue(float min) {
        mCustomMin = min;
    }

    public float getAxisMaxValue() {
        return mCustomMax;
    }

    public float getAxisMinValue() {
        return mCustomMin;
    }

    /**
     * Number of labels (2..25). force = true spaces exactly that many labels evenly from min to max;
     * false rounds the step to a readable value, so the count is approximate.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    /** Draws a horizontal line at value 0. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    /** Zero line width in dp. */
    public void setZeroLineWidth(float width) {
        mZeroLineWidth = width;
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
