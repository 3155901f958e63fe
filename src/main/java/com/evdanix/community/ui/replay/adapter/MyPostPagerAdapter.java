/*
 * Drives a three-tab indicator pager for the user's posts, with each tab a TextView labelled from
 * titles. Each page is a new MyPostFragment whose "type" argument selects the list and whose "uid"
 * and "ut" arguments carry the user id and type. The page count follows the length of titles.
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
import com.evdanix.community.ui.replay.mypost.view.MyPostFragment;

/**
 * 类描述：我的发帖 ViewPagerAdapter
 */

public class MyPostPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * Title order matches the page index in getFragmentForPage(int): 0 gives type 1, 1 gives type 2, 2 gives type
     * 3.
     */
    private String[] titles = {"我的提问", "我的同问", "我的帖子"};
    private Context context;
    private long                  userId;
    private int                   userType;

    public MyPostPagerAdapter(FragmentManager fragmentManager, Context context, long userId, int userType) {
        super(fragmentManager);
        this.context = context;
        this.userId = userId;
        this.userType = userType;
    }

    @Override
    public int getCount() {
        // Tying the count to titles keeps the number of pages and labels equal; a new title also
        // needs its own branch below.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup viewGroup) {
        // A supplied convertView is reused; the cast needs view_tab_top's root to be a TextView.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_tab_top, viewGroup, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        //        1：我的提问 2：我的同问 3：我的帖子
        Fragment fragment;
        // Only the type value differs between branches, and any position beyond 1 falls to the
        // last branch; each call builds a new fragment with the same uid and ut.
        if (position == 0) {
            fragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putLong("uid", userId);
            bundle.putInt("ut", userType);
            fragment.setArguments(bundle);
        } else if (position == 1) {
            fragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putLong("uid", userId);
            bundle.putInt("ut", userType);
            fragment.setArguments(bundle);
        } else  {
            fragment = new MyPostFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            bundle.putLong("uid", userId);
            bundle.putInt("ut", userType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
