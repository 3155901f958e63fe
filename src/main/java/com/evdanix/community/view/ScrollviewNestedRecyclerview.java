package com.evdanix.community.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The scrolling container of the community pages, holding headers and a RecyclerView that scrolls
 * with them (nested scrolling); it reports every scroll change to its listener (the back-to-top
 * button and the post bar follow it).
 */
public class ScrollviewNestedRecyclerview extends NestedScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private ScrollViewListener scrollViewListener;

    public ScrollviewNestedRecyclerview(Context context) {
        super(context);
    }

    public ScrollviewNestedRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollviewNestedRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
