/*
 * Supplies the tabs and pages of a pager indicator from an array of title strings: each tab is a
 * text view showing one title, and each page's fragment is chosen by comparing that title with two
 * localized string resources. The title array is therefore the only source for both the tab count
 * and which fragment each position gets.
 */
package com.evdanix.banji.ui.offlinecache.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.view.DownloadedFragment;
import com.evdanix.banji.ui.offlinecache.view.CacheingFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.CommonUtils;

/**
 * 离线缓存 Tab适配器
 */

public class CacheTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private String[] titles;

    public CacheTabAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The inflated root of view_tab_top is cast straight to TextView below, so that
            // layout's root has to be a TextView.
            convertView = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.view_tab_top, container, false);
        }
        final TextView txtTab = (TextView) convertView;
        txtTab.setText(titles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A title equal to neither resource string leaves this null, so the pager gets no fragment
        // for that position.
        Fragment fragment = null;
        if (titles[position].equals(CommonUtils.getString(R.string.offline_cache_finish))) {
            //完成
            fragment = new DownloadedFragment();
            Bundle bundle = new Bundle();
            fragment.setArguments(bundle);
        } else if (titles[position].equals(CommonUtils.getString(R.string.add_offline_cache_caching))) {
            //缓存中
            fragment = new CacheingFragment();
        }
        return fragment;
    }
}
