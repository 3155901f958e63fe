// Stand-in for MPAndroidChart 2.x (no registry serves it): the points of one line and how the line, its fill and its circles look.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    /** How points are joined: straight segments, or cubic curves with horizontal tangents at each point. */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private static final int DEFAULT_COLOR = Color.rgb(140, 234, 255);

    private final List<Entry> mEntries;
    private final String mLabel;
    private Mode mMode = Mode.LINEAR;
    private int mColor = DEFAULT_COLOR;
    private float mLineWidth = 2.5f;
    private boolean mDrawValues = true;
    private boolean mDrawFilled;
    private boolean mDrawCircles = true;
    private List<Integer> mCircleColors = new ArrayList<>();
    private int mCircleHoleColor = Color.WHITE;
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;

    public LineDataSet(List<Entry> yVals, String label) {
        mEntries = yVals != null ? yVals : new ArrayList<Entry>();
        mLabel = label;
        mCircleColors.add(DEFAULT_COLOR);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry e : mEntries) {
            min = Math.min(min, e.getVal());
        }
        return min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry e : mEntries) {
            max = Math.max(max, e.getVal());
        }
        return max;
    }

    /** false: no value text above the points. */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Line colour (also the fill colour). */
    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.LINEAR : mode;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    /** Fills the area under the line with the line colour, partly transparent. */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    /** One colour for every circle. */
    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    /** A colour per point; the list repeats when it is shorter than the data. */
    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors != null ? colors : new ArrayList<Integer>();
    }

    @Override
    public int getCircleColor(int index) {
        if (mCircleColors.isEmpty()) {
            return DEFAULT_COLOR;
        }
        return mCircleColors.get(index % mCircleColors.size());
    }

    public void setCircleColorHole(int color) {
        mCircleHoleColor = color;
    }

    @Override
    public int getCircleHoleColor() {
        return mCircleHoleColor;
    }

    /** Line width in dp; 0 draws no line. */
    public void setLineWidth(float width) {
        mLineWidth = Math.max(0f, Math.min(10f, width));
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** Circle radius in dp; 0 draws no circles. */
    public void setCircleRadius(float radius) {
        mCircleRadius = Math.max(0f, radius);
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    private com.github.mikephil.charting.formatter.ValueFormatter mValueFormatter;
    private Integer mValueTextColor;
    private float mValueTextSize;
    private int mHighLightColor = Color.rgb(255, 187, 115);

    public void setValueFormatter(com.github.mikephil.charting.formatter.ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    @Override
    public com.github.mikephil.charting.formatter.ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public Integer getValueTextColor() {
        return mValueTextColor;
    }

    /** Value text size in dp. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    /** Colour of the highlight lines of a selected point. */
    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    /** Radius in dp of the hole in each circle; 0 draws filled circles. */
    public void setCircleHoleRadius(float radius) {
        mCircleHoleRadius = Math.max(0f, radius);
    }

    @Override
    public float getCircleHoleRadius() {
        return mCircleHoleRadius;
    }
}
