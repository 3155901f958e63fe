// Stand-in for MPAndroidChart 2.x (no registry serves it): the X axis (position, label skipping, edge labels).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mLabelsToSkip = -1;
    private boolean mAvoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** Draws every (count + 1)-th label; 0 draws them all. A negative count lets the chart choose. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = count < 0 ? -1 : count;
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }

    /** Keeps the first and last label inside the chart instead of centring them on their point. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
