// Stand-in for ScrollIndicatorView (no registry serves it): a row of tabs that shows which page is selected and
// follows a pager's scrolling; IndicatorViewPager drives it.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {
    /** Supplies the tabs. */
    void setAdapter(IndicatorAdapter adapter);

    /** Told when the user taps a tab. */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    /** Selects a tab (no listener call). */
    void setCurrentItem(int item, boolean anim);

    int getCurrentItem();

    /** Follows the pager while a page is dragged, for the slide bar and the text transition. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Restyles each tab as it becomes selected (percent 1) or unselected (percent 0). */
    void setOnTransitionListener(OnTransitionListener listener);

    /** The bar drawn under (or over) the selected tab. */
    void setScrollBar(ScrollBar scrollBar);

    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
