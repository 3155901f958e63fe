package com.evdanix.qbankbase.view.wheelview.widget;

import android.content.Context;
import android.os.Build;
import android.widget.NumberPicker;

/**
 * One wheel of numbers from min to max; the selected row is the value.
 */
public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Selected row colour; the other rows follow it on this platform's wheel. */
    public void setWheelTextColor(int selectedColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(selectedColor);
        }
    }

    /** Text size in pixels. */
    public void setWheelTextSize(float px) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(px);
        }
    }

    /** How a wheel starts: the row selected first (-1 = the current value) and the most rows it holds. */
    public static class WheelViewConfig {
        private int defaultIndex = -1;
        private int maxItems;

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
        }

        public int getDefaultIndex() {
            return defaultIndex;
        }

        public void setMaxItems(int maxItems) {
            this.maxItems = maxItems;
        }

        public int getMaxItems() {
            return maxItems;
        }
    }
}
