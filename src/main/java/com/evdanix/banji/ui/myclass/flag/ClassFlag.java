/*
 * Immutable holder for a single visibility flag, fixed at construction.
 */
package com.evdanix.banji.ui.myclass.flag;

public class ClassFlag {
    public boolean getVisible() {
        return visible;
    }

    private boolean visible;

    public ClassFlag(boolean visible) {

        this.visible = visible;
    }
}
