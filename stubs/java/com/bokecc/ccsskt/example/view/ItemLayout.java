// Stand-in for the CC room example's setting row (no registry serves it): a row with a title (XML android:text) and a value.
package com.bokecc.ccsskt.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemLayout extends LinearLayout {

    private final TextView title;
    private final TextView value;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        title = new TextView(context);
        value = new TextView(context);
        value.setGravity(Gravity.END);
        if (attrs != null) {
            title.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (res != 0) {
                title.setText(res);
            }
        }
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(String text) {
        value.setText(text);
    }

    public String getValue() {
        return value.getText().toString();
    }

    public String getTitle() {
        return title.getText().toString();
    }
}
