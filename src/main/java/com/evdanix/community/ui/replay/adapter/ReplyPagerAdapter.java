/*
 * Drives a two-tab indicator pager for replies, with tabs as TextViews labelled from titles. Page
 * 0 is a MyReplyFragment and every other position a ReplyMeFragment. Both receive the user id and
 * type as the "uid" and "ut" arguments.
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
import com.evdanix.community.ui.replay.myreply.view.MyReplyFragment;
import com.evdanix.community.ui.replay.replyme.view.ReplyMeFragment;

import duia.duiaapp.login.core.base.DFragment;

/**
 * 类描述：回复 ViewPagerAdapter
 */

public class ReplyPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * Index 0 is the user's own replies and index 1 is replies to the user. The order must match
     * the branches in getFragmentForPage(int).
     */
    private String[] titles     = {"我的回复", "回复我的"};
    private Context  context;
    private long     userId     ;
    private int      userType   ;

    public ReplyPagerAdapter(FragmentManager fragmentManager, Context context, long userId, int userType) {
        super(fragmentManager);
        this.userId = userId;
        this.userType = userType;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count equals the title count, so adding a title also needs a matching branch in
        // getFragmentForPage.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup viewGroup) {
        // A supplied convertView is reused; the cast requires view_tab_top's root to be a
        // TextView.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_tab_top, viewGroup, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Typed as DFragment so either fragment class fits this variable; every call builds a new
        // instance.
        DFragment fragment;
        if (position == 0) {
            fragment =  new MyReplyFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("uid", userId);
            bundle.putInt("ut", userType);
            fragment.setArguments(bundle);
        } else {
            fragment =  new ReplyMeFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("uid", userId);
            bundle.putInt("ut", userType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
