// Stand-in for ScrollIndicatorView (no registry serves it): binds an Indicator to a ViewPager so a tab tap switches
// the page and a page swipe moves the tab selection; the adapter supplies both the tab views and the page fragments.
package com.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class IndicatorViewPager {
    protected final Indicator indicatorView;
    protected final ViewPager viewPager;
    private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
    private int lastItem;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicatorView = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                IndicatorViewPager.this.viewPager.setCurrentItem(select, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position, true);
                int pre = lastItem;
                lastItem = position;
                if (onIndicatorPageChangeListener != null) {
                    onIndicatorPageChangeListener.onIndicatorPageChange(pre, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setAdapter(adapter.getIndicatorAdapter());
        lastItem = viewPager.getCurrentItem();
        indicatorView.setCurrentItem(lastItem, false);
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        onIndicatorPageChangeListener = listener;
    }

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    /** One fragment page per tab; subclasses give the count, each tab's view and each page's fragment. */
    public abstract static class IndicatorFragmentPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;
        private Fragment currentFragment;
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    currentFragment = (Fragment) object;
                }
            };
        }

        /** The page shown now (null before the pager has shown one). */
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }
    }
}
