package com.evdanix.community.entity;

/**
 * One row of the overflow menu: its icon and label.
 */
public class MoreFunctionBean {
    private int drawableId;
    private String label;

    public MoreFunctionBean(int drawableId, String label) {
        this.drawableId = drawableId;
        this.label = label;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getLabel() {
        return label;
    }
}
