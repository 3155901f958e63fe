package com.evdanix.duiaapp.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.evdanix.banji.ui.myclass.view.InClassFragment;
import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.HomeFragment;
import com.evdanix.duiaapp.me.MeFragment;
import com.evdanix.duiaapp.view.MainTabView;
import com.evdanix.duiaapp.view.NoScrollViewPager;
import com.evdanix.recruit.ui.home.RecruitFragment;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.base.DFragment;

/**
 * The main screen's content: the tab pages (0 home, 1 class, 2 recruit, 3 me) and the bottom tabs
 * that switch them. A "scheme" bundle with "index" = "class" on the activity's intent opens the
 * class tab.
 */
public class MainContentFragment extends DFragment {

    private NoScrollViewPager vp_main_content;
    private MainTabView[] tabs;
    private int tagIndex;

    public static MainContentFragment getInstance(Bundle bundle) {
        MainContentFragment fragment = new MainContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_main_content;
    }

    @Override
    public void initDataBeforeView() {
        tagIndex = ((MainActivity) activity).getTagIndex();
        Bundle scheme = activity.getIntent().getBundleExtra("scheme");
        if (scheme != null && "class".equals(scheme.getString("index"))) {
            tagIndex = 1;
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        vp_main_content = FBIF(R.id.vp_main_content);
        tabs = new MainTabView[]{FBIF(R.id.mtv_main_home), FBIF(R.id.mtv_main_class),
                FBIF(R.id.mtv_main_recruit), FBIF(R.id.mtv_main_me)};
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        final Fragment[] pages = {new HomeFragment(), new InClassFragment(), new RecruitFragment(), new MeFragment()};
        vp_main_content.setOffscreenPageLimit(pages.length - 1);
        vp_main_content.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        resetTagIndex(tagIndex);
    }

    @Override
    public void initListener() {
        for (MainTabView tab : tabs) {
            BindingClickHelper.bindClick(tab, this);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                resetTagIndex(i);
            }
        }
    }

    /**
     * Shows tab index and tells the activity (MainActivity.setTagIndex posts the tab's event).
     */
    public void resetTagIndex(int index) {
        tagIndex = index;
        if (vp_main_content == null) {
            return;
        }
        vp_main_content.setCurrentItem(index, false);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setIconAlpha(i == index ? 1f : 0f);
        }
        ((MainActivity) activity).setTagIndex(index);
    }
}
