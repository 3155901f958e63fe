package com.evdanix.banji.entity;

import java.io.Serializable;

/**
 * A tapped answer row: its position in the list.
 */
public class AnsweClickBean implements Serializable {
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
