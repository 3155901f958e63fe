// Stand-in for the CC room example's text view (no registry serves it): a TextView cut with "..." after its lines (two unless set).
package com.bokecc.ccsskt.example.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizeEndTextView extends TextView {

    public EllipsizeEndTextView(Context context) {
        this(context, null);
    }

    public EllipsizeEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getMaxLines() <= 0 || getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(2);
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
