/*
 * Builds a two-tab pager over one class entity. Both tabs hold an OtherClassFragment with the same
 * class id and differ only in pageTag: 0 for the first title and 1 for the second. Titles are read
 * once in the constructor, and getFragmentForPage(int) maps a tab back to its pageTag by comparing
 * those titles with the same string resources.
 */
package com.evdanix.banji.ui.otherclassdialog.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.otherclassdialog.view.OtherClassFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;

public class OtherClassDialogPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private VipClassEntity vipClassEntity;
    private String[] tabTitles;
    /**
     * vipClassEntity and its id must be non-null, because getFragmentForPage(int) calls intValue() on getId().
     */
    public OtherClassDialogPagerAdapter(FragmentManager fragmentManager,VipClassEntity vipClassEntity) {
        super(fragmentManager);
        this.vipClassEntity = vipClassEntity;
        // The array order fixes both the tab order and which tab gets pageTag 0.
        tabTitles = new String[]{CommonUtils.getString(R.string.other_class_having_class), CommonUtils.getString(R.string.other_class_closed)};
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (null == convertView) {
            // A recycled tab view is reused and only its text is replaced. The layout root must be
            // a TextView for the cast below.
            convertView = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.view_tab_top, container, false);
        }
        ((TextView) convertView).setText(tabTitles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        OtherClassFragment fragment = null;
        Bundle bundle;
        if(tabTitles[position].equals(CommonUtils.getString(R.string.other_class_having_class))) {
            fragment = new OtherClassFragment();
            bundle = new Bundle();
            // putSerializable boxes the int into an Integer, so the fragment receives a boxed
            // value under "classId".
            bundle.putSerializable("classId",vipClassEntity.getId().intValue());
            bundle.putInt("pageTag", 0);
            fragment.setArguments(bundle);
        }else if(tabTitles[position].equals(CommonUtils.getString(R.string.other_class_closed))) {
            fragment = new OtherClassFragment();
            bundle = new Bundle();
            bundle.putSerializable("classId",vipClassEntity.getId().intValue());
            // Identical to the first branch except for pageTag 1.
            bundle.putInt("pageTag", 1);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
