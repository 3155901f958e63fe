/*
 * Immutable pair of a tag title and its checked state, both fixed by the constructor.
 */
package com.evdanix.banji.ui.myclass.tag;

public class ClassTag {
    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public boolean getChecked() {
        return checked;
    }

    public ClassTag(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }
}
