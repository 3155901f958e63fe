// Stand-in for MPAndroidChart 2.x (no registry serves it): what the line chart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {

    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    float getYMin();

    float getYMax();

    LineDataSet.Mode getMode();

    /** Line colour. */
    int getColor();

    /** Line width in dp. */
    float getLineWidth();

    boolean isDrawFilledEnabled();

    boolean isDrawCirclesEnabled();

    /** Colour of the circle of the index-th entry. */
    int getCircleColor(int index);

    int getCircleHoleColor();

    /** Circle radius in dp. */
    float getCircleRadius();

    /** Radius in dp of the hole drawn in each circle. */
    float getCircleHoleRadius();

    boolean isDrawValuesEnabled();

    /** Formats the value text of each point; null draws the number itself. */
    com.github.mikephil.charting.formatter.ValueFormatter getValueFormatter();

    /** Colour of the value texts, or null for the chart's own. */
    Integer getValueTextColor();

    /** Size of the value texts in dp, or 0 for the chart's own. */
    float getValueTextSize();
}
