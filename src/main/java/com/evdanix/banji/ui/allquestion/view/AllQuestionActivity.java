/*
 * Shows a class's questions in two tabs, answered and unanswered. It reads the class id "bid" from
 * the intent in initDataBeforeView, and that has to happen before initView builds the pager
 * adapter, or the adapter gets 0. initView sets up the title bar with a back arrow that finishes
 * the activity, then styles the indicator with a colored bar and a text-color transition. Last, it
 * attaches an AllQuestionPagerAdapter built from the logged-in user's admin id and the class id.
 * onNewIntent and onBackPressed pass on to the fragment of the current page. The lifecycle
 * overrides report to the NBS monitoring before calling super.
 */
package com.evdanix.banji.ui.allquestion.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.allquestion.adapter.AllQuestionPagerAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.view.TitleView;

/**
 * 班级下全部的问题
 */
@NBSInstrumented
public class AllQuestionActivity extends DActivity implements TraceFieldInterface {
    private TitleView titleview;
    private FixedIndicatorView view_indicator;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private AllQuestionPagerAdapter allQuestionViewPagerAdapter;
    /**
     * Class id from the intent; it falls back to 0 when the "bid" extra is missing.
     */
    private int bid;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_allquestion;
    }

    @Override
    public void initDataBeforeView() {
        bid=getIntent().getIntExtra("bid",0);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        view_indicator = (FixedIndicatorView) FBIA(R.id.view_indicator);
        viewPager = (ViewPager) FBIA(R.id.viewPager);
        titleview = (TitleView) FBIA(R.id.title_view);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The title bar gets a white background, a title from a string resource and a back arrow
        // sized 10 by 17; tapping the arrow finishes the activity.
        titleview.setBgColor(R.color.white).setMiddleTv(getResources().getString(R.string.class_allquestion),R.color.textcolor).setLeftImageView(com.evdanix.community.R.drawable.arrow_back, 10, 17, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        Resources resource = getResources();
        // These two colors are handed to OnTransitionTextListener below, so selected and
        // unselected tab labels change color as pages switch.
        int selectedColor = resource.getColor(com.evdanix.community.R.color.textcolor);
        int unSelectedColor = resource.getColor(com.evdanix.community.R.color.textcolorgray);
        indicatorViewPager = new IndicatorViewPager(view_indicator, viewPager);
        // The indicator bar uses the main color and is 2dp thick, and its width is fixed to 44dp
        // on the next line.
        ColorBar colorBar = new ColorBar(getApplicationContext(), resource.getColor(com.evdanix.community.R.color.maincolor), CommonUtils.dp2px(2));
        colorBar.setWidth(CommonUtils.dp2px(44));
        view_indicator.setScrollBar(colorBar);
        view_indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(selectedColor, unSelectedColor));
        // getUserInfo must return a user here; the admin id goes in as the teacher id. The
        // application context is the one later used to inflate the tab views.
        allQuestionViewPagerAdapter = new AllQuestionPagerAdapter(getSupportFragmentManager(), getApplicationContext(), LoginUserManager.getInstance().getUserInfo().getAdminId(),bid);
        indicatorViewPager.setAdapter(allQuestionViewPagerAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View view) {
        // This handler does nothing besides the tracing enter and exit calls.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // After super, the visible page's fragment is refreshed; the cast holds because the pager
        // adapter only creates AllQuestionFragment pages.
        super.onNewIntent(intent);
        ((AllQuestionFragment)allQuestionViewPagerAdapter.getCurrentFragment()).refresh();
    }

    @Override
    public void onBackPressed() {
        ((AllQuestionFragment)allQuestionViewPagerAdapter.getCurrentFragment()).removePopupWindow();
        // The current fragment's popup is removed before super, so it is gone by the time the
        // default back handling closes the activity.
        super.onBackPressed();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing event is recorded before the superclass handles post-create; onPostResume
        // below follows the same order.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The monitor is told the activity started before super runs, and onStop below reports the
        // stop the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
