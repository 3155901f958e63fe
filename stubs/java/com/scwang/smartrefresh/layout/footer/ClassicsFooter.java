// Stand-in for SmartRefreshLayout 1.0.x (no registry serves it): the classic text footer under the content, showing "pull up", "loading" or "all loaded".
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {
    static final String TEXT_PULL_UP = "上拉加载更多";
    static final String TEXT_LOADING = "正在加载...";
    static final String TEXT_ALL_LOADED = "全部加载完成";

    private final TextView titleText;
    private boolean loadmoreFinished;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics()));
        titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setText(TEXT_PULL_UP);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows (true) or clears (false) the "all loaded" state; the layout stops loading more while it is set. */
    public boolean setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        titleText.setText(finished ? TEXT_ALL_LOADED : TEXT_PULL_UP);
        return true;
    }

    /** Called by SmartRefreshLayout when a load-more starts (true) or ends (false). */
    public void setLoading(boolean loading) {
        if (!loadmoreFinished) {
            titleText.setText(loading ? TEXT_LOADING : TEXT_PULL_UP);
        }
    }
}
