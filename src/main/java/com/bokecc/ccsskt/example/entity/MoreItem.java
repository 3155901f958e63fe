/*
 * Mutable holder for an action code, a resource id and a tip text. The no-argument constructor
 * leaves both ints at zero and the tip null until the setters run.
 */
package com.bokecc.ccsskt.example.entity;

public class MoreItem {

    private int mAction;
    private int mResId;
    private String mTip;

    public MoreItem() {

    }

    /**
     * Sets all three values at once, and none of them is checked.
     */
    public MoreItem(int action, int resId, String tip) {
        this.mAction = action;
        this.mResId = resId;
        this.mTip = tip;
    }

    public int getAction() {
        return mAction;
    }

    public void setAction(int action) {
        this.mAction = action;
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int resId) {
        this.mResId = resId;
    }

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        this.mTip = tip;
    }
}
