/*
 * Immutable wrapper for one int section type, handed to views and posted as an event.
 */
package com.evdanix.banji.ui.resume.other;

public class ResumeTypeItem {
    private int type;

    public ResumeTypeItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
