/*
 * Feeds a pager indicator from a list of title/fragment pairs: the first of each pair labels the
 * tab and the second is the page. The fragments come from the caller, so each position always gets
 * the same instance back.
 */
package com.evdanix.banji.ui.offlinecache.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * 顶部Tab适配器
 */

public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<Pair<String, Fragment>> tabs;
    private Context context;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager, List<Pair<String, Fragment>> tabs) {
        super(fragmentManager);
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        // A null list yields no tabs.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The root of view_tab_top is cast to TextView below, so that layout's root has to be
            // a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_tab_top, container, false);
        }
        TextView titleTv = (TextView) convertView;
        titleTv.setText(tabs.get(position).first);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return tabs.get(position).second;
    }
}
