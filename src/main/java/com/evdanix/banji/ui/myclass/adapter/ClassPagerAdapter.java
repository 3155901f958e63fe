/*
 * Supplies the tabs and pages for an indicator view pager. Each tab is a TextView inflated from
 * view_tab_top, and each page is a new InClassFragment carrying the uid given to the constructor.
 * The two pages differ only in the int flag put into their arguments: 1 for page 0 and 0 for page
 * 1.
 */
package com.evdanix.banji.ui.myclass.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.community.R;

/**
 * 正在上课适配器
 */

public class ClassPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * getCount returns this array's length, so its two entries fix the number of tabs and pages,
     * and each entry is the label for its tab.
     */
    private String[] titles = {"", ""};
    private Context context;
    private int uid;

    public ClassPagerAdapter(FragmentManager fragmentManager, Context context, int uid) {
        super(fragmentManager);
        this.context = context;
        this.uid = uid;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView textView;
        // A recycled tab view is reused and only its text is reset. A new one is inflated with
        // attachToRoot false, so the caller rather than inflate adds it to container.
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_tab_top, container, false);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(titles[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        InClassFragment classFragment;
        // Position 0 gets flag 1 and every other position gets 0; with a count of 2, that means
        // page 1 gets 0.
        if (position == 0) {
            classFragment = new InClassFragment();
            Bundle bundle = new Bundle();
            // The int uid is widened to long here, so the fragment has to read it back with
            // getLong.
            bundle.putLong("uid", uid);
            bundle.putInt("", 1);
            classFragment.setArguments(bundle);
        } else {
            classFragment = new InClassFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("uid", uid);
            bundle.putInt("", 0);
            classFragment.setArguments(bundle);
        }
        return classFragment;
    }
}
