/*
 * Mutable pair of a seconds count and a selected flag, both set at construction and changed
 * independently through the setters.
 */
package com.bokecc.ccsskt.example.entity;

public class NamedTime {
    private int mSeconds;
    private boolean isSelected;

    public NamedTime(int seconds, boolean isSelected) {
        this.mSeconds = seconds;
        this.isSelected = isSelected;
    }

    public int getSeconds() {
        return mSeconds;
    }

    public void setSeconds(final int seconds) {
        mSeconds = seconds;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(final boolean selected) {
        isSelected = selected;
    }
}
