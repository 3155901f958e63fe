/*
 * An EditText that keeps a list of PostLabel entries and stops the cursor from resting inside the
 * text of any label. On each selection change it looks the labels up in the text, in list order,
 * and moves the cursor to the end of the one containing it.
 */
package com.evdanix.community.view;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.evdanix.community.entity.PostLabel;

import java.util.ArrayList;
import java.util.List;

public class PostEditText extends AppCompatEditText {
    private List<PostLabel> labels = new ArrayList<>();

    public PostEditText(Context context) {
        this(context, (AttributeSet) null);
    }

    public PostEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public PostEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (labels == null || labels.size() == 0) {
            return;
        }
        // start moves past each label found, so labels are matched in list order; a label that is
        // not found ends the check for it and for all later ones.
        int start = 0, index = 0;
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i).getLabel();
            int length = this.getText().toString().length();
            index = this.getText().toString().indexOf(label, start);
            start = index + label.length();
            if (index == -1) {
                return;
            }
                // Only selStart is checked, and only strictly inside a label: with "#tag#" at
                // index 2, positions 2 and 7 are allowed, while position 4 moves to 7.
                if (selStart > index && selStart < index + label.length()) {//输入点在这个Object内部,不可编辑区
                    if (index + 1 + label.length() > length) {
                        setSelection(index + label.length());
                        return;
                    }
                    setSelection(index + label.length());
                    return;
                }

        }
    }

    /**
     * Null is ignored; duplicates are kept.
     */
    public void addLabel(PostLabel label) {
        if (label != null) {
            labels.add(label);
        }
    }

    public void removeLabel(PostLabel label) {
        if (label != null) {
            labels.remove(label);
        }
    }
}
