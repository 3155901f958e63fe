/*
 * Supplies four learning-record tabs to an IndicatorViewPager: each tab header is a text view
 * showing one title, and each page is a new LearnRecordFragment given its title and index as
 * arguments. The titles array is resolved from string resources when the adapter is built, and its
 * length fixes the tab count.
 */
package com.evdanix.banji.ui.learningrecord.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.learningrecord.view.LearnRecordFragment;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.CommonUtils;

/**
 * 学习记录各标签页的适配器
 */

public class LearnRecordPagerAdapter extends com.shizhefei.view.indicator.IndicatorViewPager.IndicatorFragmentPagerAdapter {
    //title数组
    private String[] titles = {
            CommonUtils.getString(R.string.learning_record_course),      //课程录播
            CommonUtils.getString(R.string.learning_record_video),       //上传视频
            CommonUtils.getString(R.string.learning_record_bank),        //题库记录
            CommonUtils.getString(R.string.learning_record_question),    //问答记录
    };

    public LearnRecordPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The header is inflated from the application context, or convertView is reused when
            // given. The layout's root must be a TextView because the view is cast to one
            // directly.
            convertView = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is built on every call; it receives the tab position, from 0 to 3,
        // together with that tab's title.
        LearnRecordFragment fragment = new LearnRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent_String_tabname", titles[position]);
        bundle.putInt("intent_int_index", position);
        fragment.setArguments(bundle);
        return fragment;
    }
}
