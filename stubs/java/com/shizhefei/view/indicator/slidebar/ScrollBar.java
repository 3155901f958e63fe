// Stand-in for ScrollIndicatorView (no registry serves it): the bar an indicator draws at its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {
    enum Gravity {
        TOP, BOTTOM
    }

    Gravity getGravity();

    /** Bar width for a tab of this width. */
    int getWidth(int tabWidth);

    /** Bar height for a tab of this height. */
    int getHeight(int tabHeight);

    /** Draws the bar into this rectangle of the indicator. */
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
