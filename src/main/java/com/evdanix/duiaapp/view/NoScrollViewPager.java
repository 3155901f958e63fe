/*
 * ViewPager whose swiping can be switched off. isScroll starts false, so paging by touch stays
 * disabled until setScroll(true) is called; setCurrentItem does not pass through these touch
 * overrides.
 */
package com.evdanix.duiaapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting leaves touches to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        // Returning true consumes events that reach the pager itself without handing them to
        // ViewPager, so no drag starts.
        return true;
    }

    /**
     * 设置viewpager是否可以滑动
     *
     * @param scroll
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
