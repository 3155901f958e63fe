/*
 * Supplies an indicator pager with a single page, a CollectFragment that receives the user id and
 * user type as the "uid" and "ut" arguments. Its tab is a reused or freshly inflated TextView with
 * empty text.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.ui.replay.collect.view.CollectFragment;

/**
 * 类描述：收藏 ViewPagerAdapter
 */

public class CollectPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    private long   userId   ;
    private int    userType = 0;

    public CollectPagerAdapter(FragmentManager fragmentManager, Context context, long userId, int userType) {
        super(fragmentManager);
        this.context = context;
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public int getCount() {
        // A fixed count of one, so the pager has a single page and a single tab.
        return 1;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup viewGroup) {
        // A supplied convertView is reused; the cast below requires the root of view_tab_top to be
        // a TextView.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_tab_top, viewGroup, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText("");
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Each call builds a new fragment, and the bundle is the only way the user id and type
        // reach it.
        CollectFragment collectFragment = new CollectFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putInt("ut", userType);
        collectFragment.setArguments(bundle);
        return collectFragment;
    }
}
