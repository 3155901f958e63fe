/*
 * Shows one class's course and work pages under a title bar. The class's identity is read from the
 * launching intent. A main class entry is looked up to derive an interview tag and a pay status.
 * initView relies on fields set in initDataBeforeView and on views bound in findView, so those
 * must run first. The title bar's right icon opens the offline-download screen, and page changes
 * show that icon on the first tab only.
 */
package com.evdanix.banji.ui.otherclass.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.banji.ui.otherclass.tabs.OtherClassPagerAdapter;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.view.TitleView;

public class OtherClassActivity extends DActivity {
    private TitleView titleview;
    private String className;
    private int classId;
    private int main_classId;
    /**
     * Used only to look up vipClassEntity and to forward to the download screen, never passed to
     * the pager.
     */
    private int skuId;
    private int classScheduleId;
    private int interviewTag = 0;
    private int classTypeId;
    private String classImg;
    private String classNo;
    private FixedIndicatorView view_indicator;
    private ViewPager viewPager;
    private VipClassEntity vipClassEntity;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_otherclass;
    }

    @Override
    public void initDataBeforeView() {
        className = getIntent().getStringExtra("className");
        // Missing int extras default to 0. Missing string extras leave the fields null, and they
        // flow on to the title and the adapter as they are.
        classId = getIntent().getIntExtra("classId", 0);
        main_classId = getIntent().getIntExtra("main_classId", 0);
        skuId = getIntent().getIntExtra("skuId", 0);
        classScheduleId =getIntent().getIntExtra("classScheduleId",0);
        classTypeId = getIntent().getIntExtra("classTypeId", 0);
        classImg = getIntent().getStringExtra("classImg");
        classNo = getIntent().getStringExtra("classNo");
        // The lookup uses main_classId, not classId. A null result leaves interviewTag at 0 and
        // skips the pay-status check in initView.
        vipClassEntity = LessonHelper.findVipClassById(main_classId);
        getInterviewTag(vipClassEntity);
    }

    /**
     * For example, classroom type "INTERVIEW_CLASS" with tempClass 1 gives 1, and with tempClass 0
     * gives 2. Any other type, or any other tempClass value, keeps the current value of 0.
     */
    private void getInterviewTag(VipClassEntity mClassBean) {
        if (mClassBean != null) {
            if (mClassBean.getClassroomType().equals("INTERVIEW_CLASS")
                    && mClassBean.getTempClass() == 1) {
                interviewTag = 1;
            } else if (mClassBean.getClassroomType().equals("INTERVIEW_CLASS")
                    && mClassBean.getTempClass() == 0) {
                interviewTag = 2;
            }
        }
    }

    @Override
    public void findView(View pView, Bundle pSavedInstanceState) {
        view_indicator = (FixedIndicatorView) FBIA(R.id.view_indicator);
        viewPager = (ViewPager) FBIA(R.id.viewPager);
        titleview = (TitleView) FBIA(R.id.title_view);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View pView, Bundle pSavedInstanceState) {
        // The middle text is the class number. The left icon closes the screen, and the right
        // icon, sized 19 by 19, starts the download flow.
        titleview.setBgColor(R.color.white)
                .setMiddleText(classNo,R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black,new TitleView.TitleClickListener(){
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightImageView(R.drawable.v3_0_schedule_download,19,19, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                toDownloadActivity();
            }
        });

        // This sets only the starting state. After any page change, setVisOrGoneTopIcon decides
        // visibility by position alone.
        if (vipClassEntity != null && vipClassEntity.getPayTermsStatus() == 1){
            titleview.setRightImgStatus(View.GONE);
        }

        int selectedColor = CommonUtils.getColor(R.color.cl_333333);
        int unSelectedColor = CommonUtils.getColor(R.color.cl_999999);
        view_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectedColor, unSelectedColor));
        // The underline is 2dp high, is drawn in the accent colour, and is narrowed to 28dp below.
        com.shizhefei.view.indicator.slidebar.ColorBar colorBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(), CommonUtils.getColor(R.color.cl_47c88a), CommonUtils.dp2px(2.0F));
        colorBar.setWidth(CommonUtils.dp2px(28.0F));//设置下划线宽度
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM);
        // With two tabs, a limit of 2 keeps both pages alive, so switching tabs does not rebuild
        // either fragment.
        viewPager.setOffscreenPageLimit(2);
        view_indicator.setScrollBar(colorBar);
        final com.shizhefei.view.indicator.IndicatorViewPager indicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(view_indicator, viewPager);
        // interviewTag was already computed in initDataBeforeView, so the course page receives the
        // final tag.
        OtherClassPagerAdapter mCoursePagerAdapter = new OtherClassPagerAdapter(getSupportFragmentManager(), classId, skuId,classScheduleId, interviewTag ,classTypeId,className,classImg,classNo);
        indicatorViewPager.setAdapter(mCoursePagerAdapter);
        // The previous index is ignored. Only the new index drives the download icon.
        indicatorViewPager.setOnIndicatorPageChangeListener(new com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int previousItem, int currentItem) {
                setVisOrGoneTopIcon(currentItem);
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View pView) {

    }

    public void toDownloadActivity() {
        // Without a network, only a toast is shown and no screen is opened.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastHelper.showCenter("网络异常");
            return;
        }
        Intent intent = new Intent(OtherClassActivity.this, AddOfflineCacheActivity.class);
        intent.putExtra("isSitInOnLesson", true);
        intent.putExtra("classId", classId);
        intent.putExtra("main_classId", main_classId);
        // The class number travels under the key "other_classNo", and "isSitInOnLesson" marks this
        // path for the download screen.
        intent.putExtra("other_classNo",classNo);
        startActivity(intent);

    }

    /**
     * Position 0 is the course tab, because that is the order of tabTitles in
     * OtherClassPagerAdapter. Every other position hides the icon.
     */
    public void setVisOrGoneTopIcon(int position) {
        if (position == 0) {
            titleview.setRightImgStatus(View.VISIBLE);
        } else {
            titleview.setRightImgStatus(View.GONE);
        }
    }
}
