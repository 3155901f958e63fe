// Stand-in for MPAndroidChart 2.x (no registry serves it): the legend under the chart (one colour square and label per data set).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public Legend() {
        mTextSize = 9f;
    }
}
