/*
 * Builds the two tabs and two pages of a question pager for an indicator view. Each tab label is a
 * TextView inflated from a layout. Each page is a new AllQuestionFragment whose argument bundle
 * carries the teacher id, the class id and a state flag chosen by tab position. The tab count
 * comes from the title array, so labels and pages stay in step.
 */
package com.evdanix.banji.ui.allquestion.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.banji.ui.allquestion.view.AllQuestionFragment;
import com.evdanix.community.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class AllQuestionPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter{

    private int teacherId;
    private int banjiId;
    /**
     * The length of this array is what getCount returns, so adding a label adds a page; positions
     * 0 and 1 line up with the state flags set in getFragmentForPage.
     */
    private String[] tabTitles = new String[]{"待回答", "已回答"};
    private Context context;


    public AllQuestionPagerAdapter(FragmentManager fragmentManager, Context context, int teacherId, int banjiId) {
        super(fragmentManager);
        this.context = context;
        this.teacherId=teacherId;
        this.banjiId=banjiId;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Recycled tab views are reused, and one is inflated only when none is given; the cast
        // below assumes the layout's root view is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(tabTitles[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is created on every call; whether an existing one is reused is decided by
        // the fragment manager given to the super constructor.
        AllQuestionFragment fragment = new AllQuestionFragment();
        Bundle bundle = new Bundle();
        // teacherId is an int but is stored with putLong, so the fragment has to read "teid" as a
        // long to get it back.
        bundle.putLong("teid", teacherId);
        // Position 0 gets state 0; any other position, which is only 1 here, gets state 1.
        switch (position){
            case 0:
                bundle.putInt("s", 0);
                break;
            default:
                bundle.putInt("s", 1);
                break;
        }
        bundle.putInt("bid",banjiId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
