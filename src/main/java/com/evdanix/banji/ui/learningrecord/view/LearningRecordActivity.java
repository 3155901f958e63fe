/*
 * Fills the DActivity hooks to show a white title bar whose back button closes the screen, with an
 * indicator bar tied to a view pager beneath it. The pager's fragments come from
 * LearnRecordPagerAdapter through the activity's support fragment manager. The remaining hooks are
 * left empty.
 */
package com.evdanix.banji.ui.learningrecord.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.learningrecord.adapter.LearnRecordPagerAdapter;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.core.base.DActivity;

/**
 * 学习记录: the four record tabs of LearnRecordPagerAdapter (course lessons, uploaded videos,
 * question bank, forum), each a LearnRecordFragment. Opened from the class tab's record shortcut.
 */
public class LearningRecordActivity extends DActivity {

    private TitleView title_view;
    private FixedIndicatorView indicator;
    private ViewPager view_pager;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_learning_record;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // initView uses all three fields, so they must be found before it runs.
        title_view = FBIA(R.id.title_view);
        indicator = FBIA(R.id.indicator);
        view_pager = FBIA(R.id.view_pager);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        title_view.setBgColor(R.color.white).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTitle(getString(R.string.learning_record_title), R.color.cl_333333);
        // IndicatorViewPager ties the indicator and the pager together and takes the adapter for
        // both.
        new IndicatorViewPager(indicator, view_pager).setAdapter(new LearnRecordPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
