/*
 * Builds the two tab pages shown for one class. Each tab label comes from a shared tab layout, and
 * each page fragment is created on demand with arguments copied from the values given to the
 * constructor. The course page and the work page receive different subsets of those values. Tab
 * titles are read from string resources when the adapter is built. getFragmentForPage(int) reads
 * the same resources again and picks the fragment by comparing them with the tab's title.
 */
package com.evdanix.banji.ui.otherclass.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.schedule.view.CourseFragment;
import com.evdanix.banji.ui.work.view.WorkFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.CommonUtils;

public class OtherClassPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private int classId;
    private int skuId;
    private int classScheduleId;
    /**
     * The zero initializer never survives, because the constructor always overwrites it with its
     * argument.
     */
    private int interviewTag = 0;
    private int classTypeId;
    private String classImg;
    private String className;
    private String classNo;

    /**
     * This order sets the tab order. getFragmentForPage(int) matches against these same string resources, so a new
     * title also needs a branch there, or that tab gets a null fragment.
     */
    private String[] tabTitles = new String[]{
            CommonUtils.getString(R.string.learning_record_course),
            CommonUtils.getString(R.string.work_title),
    };

    /**
     * className comes before classImg in this parameter list, though the fields are assigned the
     * other way round, so callers must pass them in parameter order.
     */
    public OtherClassPagerAdapter(FragmentManager pFragmentManager, int classId, int skuId,int classScheduleId, int interviewTag, int classTypeId, String className, String classImg, String classNo) {
        super(pFragmentManager);
        this.classId = classId;
        this.skuId = skuId;
        this.classScheduleId = classScheduleId;
        this.interviewTag = interviewTag;
        this.classTypeId = classTypeId;
        this.classImg = classImg;
        this.className = className;
        this.classNo = classNo;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View pView, ViewGroup pViewGroup) {
        // A non-null pView is a recycled tab view and is only relabelled. The new view is inflated
        // against the parent for its layout params but not attached, leaving that to the
        // indicator.
        if (null == pView) {
            pView = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.view_tab_top, pViewGroup, false);
        }
        ((TextView) pView).setText(tabTitles[position]);
        return pView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        DFragment fragment = null;
        // Titles are compared by text, so two tabs with equal strings would both get the first
        // matching page.
        if (tabTitles[position].equals(CommonUtils.getString(R.string.learning_record_course))) {
            fragment = new CourseFragment();
            Bundle bundle = new Bundle();
            // Bundle keys are case-sensitive. This page gets "InterviewTag" and the work page gets
            // "ClassScheduleId", both capitalised unlike the other keys.
            bundle.putInt("classId", classId);
            bundle.putInt("skuId", skuId);
            bundle.putInt("classTypeId", classTypeId);
            bundle.putString("className", className);
            bundle.putString("classNo", classNo);
            bundle.putString("classImg", classImg);
            bundle.putInt("InterviewTag", interviewTag);//0是默认,1代表面授临时班,2代表面授非临时班
            bundle.putBoolean("isSitInOnLesson", true);//是面授旁听班课程页面
            fragment.setArguments(bundle);
        } else if (tabTitles[position].equals(CommonUtils.getString(R.string.work_title))) {
            // The work page gets no name, number or image, and it is the only page that receives
            // classScheduleId.
            fragment = new WorkFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowTopChart", false);
            bundle.putInt("classId", classId);
            bundle.putInt("skuId", skuId);
            bundle.putInt("ClassScheduleId", classScheduleId);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
