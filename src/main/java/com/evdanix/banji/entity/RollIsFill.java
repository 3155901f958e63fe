package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * Whether the student has filled the roll card (fill 1) or not (0).
 */
public class RollIsFill implements Serializable {
    private int fill;

    public int getFill() {
        return fill;
    }

    public void setFill(int fill) {
        this.fill = fill;
    }
}
