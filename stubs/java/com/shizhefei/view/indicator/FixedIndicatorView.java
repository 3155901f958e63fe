// Stand-in for ScrollIndicatorView (no registry serves it): a tab row whose tabs share the width equally; a tap
// selects a tab, the selected tab's text is restyled and a scroll bar slides under it as the pager moves.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ScrollBar scrollBar;
    private final List<View> tabViews = new ArrayList<>();
    private int currentItem;
    private int scrollPosition;
    private float scrollOffset;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        buildTabs();
    }

    private void buildTabs() {
        List<View> old = new ArrayList<>(tabViews);
        for (View tab : old) {
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
        }
        removeAllViews();
        tabViews.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            FrameLayout holder = new FrameLayout(getContext());
            View tab = adapter.getView(i, convert, holder);
            ViewGroup.LayoutParams tabParams = tab.getLayoutParams();
            FrameLayout.LayoutParams inHolder = tabParams == null
                    ? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
                    : new FrameLayout.LayoutParams(tabParams.width, tabParams.height, Gravity.CENTER);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            holder.addView(tab, inHolder);
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = currentItem;
                    setCurrentItem(position, true);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(tabViews.get(position), position, pre);
                    }
                }
            });
            addView(holder, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        if (currentItem >= count) {
            currentItem = 0;
        }
        setCurrentItem(currentItem, false);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || (item >= tabViews.size() && !tabViews.isEmpty())) {
            return;
        }
        currentItem = item;
        scrollPosition = item;
        scrollOffset = 0;
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            tab.setSelected(i == item);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, i == item ? 1f : 0f);
            }
        }
        invalidate();
    }

    @Override
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (onTransitionListener != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                float percent = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
                onTransitionListener.onTransition(tabViews.get(i), i, percent);
            }
        }
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        onTransitionListener = listener;
        setCurrentItem(currentItem, false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || getChildCount() == 0 || scrollPosition >= getChildCount()) {
            return;
        }
        View from = getChildAt(scrollPosition);
        View to = scrollPosition + 1 < getChildCount() ? getChildAt(scrollPosition + 1) : from;
        float centerFrom = (from.getLeft() + from.getRight()) / 2f;
        float centerTo = (to.getLeft() + to.getRight()) / 2f;
        float center = centerFrom + (centerTo - centerFrom) * scrollOffset;
        int tabWidth = Math.round(from.getWidth() + (to.getWidth() - from.getWidth()) * scrollOffset);
        int barWidth = scrollBar.getWidth(tabWidth);
        int barHeight = scrollBar.getHeight(getHeight());
        int top = scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - barHeight;
        int left = Math.round(center - barWidth / 2f);
        scrollBar.draw(canvas, left, top, left + barWidth, top + barHeight);
    }
}
