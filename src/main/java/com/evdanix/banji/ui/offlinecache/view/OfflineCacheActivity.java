/*
 * Hosts two tabs in a ViewPager and keeps no lists of its own; its buttons only broadcast
 * OperationEvent to both tabs. The only state it holds is editMode, which drives the button label
 * and the edit bar. The select-all label is set from PageInfo events that a tab sends back, not
 * from the taps.
 */
package com.evdanix.banji.ui.offlinecache.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.bean.OperationEvent;
import com.evdanix.banji.cet4.offlinecache.bean.PageInfo;
import com.evdanix.banji.ui.offlinecache.adapter.CacheTabAdapter;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离线缓存: the finished tab (DownloadedFragment) and the caching tab (CacheingFragment). Edit mode,
 * select-all and delete go to both tabs as OperationEvent (2 edit, 1 normal, 3 select all, 4 delete).
 */
public class OfflineCacheActivity extends DActivity {

    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_edit;
    private TextView tv_select_all;
    private TextView tv_delete;
    private View ll_edit_bar;
    private FixedIndicatorView indicator;
    private ViewPager view_pager;
    /**
     * The tabs never read this field; they learn the mode from the events setEditMode posts.
     */
    private boolean editMode;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_offline_cache;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_back = FBIA(R.id.tv_back);
        tv_title = FBIA(R.id.tv_title);
        tv_edit = FBIA(R.id.tv_edit);
        tv_select_all = FBIA(R.id.tv_select_all);
        tv_delete = FBIA(R.id.tv_delete);
        ll_edit_bar = FBIA(R.id.ll_edit_bar);
        indicator = FBIA(R.id.indicator);
        view_pager = FBIA(R.id.view_pager);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tv_title.setText(R.string.offline_cache_title);
        indicator.setVisibility(View.VISIBLE);
        view_pager.setVisibility(View.VISIBLE);
        // The title order sets the tab order: finished first, then caching.
        String[] titles = {getString(R.string.offline_cache_finish), getString(R.string.add_offline_cache_caching)};
        new IndicatorViewPager(indicator, view_pager).setAdapter(new CacheTabAdapter(getSupportFragmentManager(), titles));
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_back, this);
        BindingClickHelper.bindClick(tv_edit, this);
        BindingClickHelper.bindClick(tv_select_all, this);
        BindingClickHelper.bindClick(tv_delete, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            setEditMode(!editMode);
        } else if (id == R.id.tv_select_all) {
            // The label is not changed here; it follows the PageInfo replies.
            EventBusHelper.postEvent(new OperationEvent(3));
        } else if (id == R.id.tv_delete) {
            // The delete event is posted before setEditMode(false) sends the normal-mode event,
            // which makes CacheingFragment clear its selection.
            EventBusHelper.postEvent(new OperationEvent(4));
            setEditMode(false);
        }
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        tv_edit.setText(edit ? R.string.offline_cache_cancel : R.string.offline_cache_edit);
        ll_edit_bar.setVisibility(edit ? View.VISIBLE : View.GONE);
        changeCheckControl(false);
        // Every mode change updates this screen and tells both tabs: 2 for edit, 1 for normal.
        EventBusHelper.postEvent(new OperationEvent(edit ? 2 : 1));
    }

    /** The select-all button offers to unselect once every item of the list is selected. */
    public void changeCheckControl(boolean allSelected) {
        tv_select_all.setText(allSelected ? R.string.offline_cache_unselect_all : R.string.offline_cache_select_all);
    }

    /** Selection changes of the caching tab: 6 an item unselected, 7 all selected. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageInfo(PageInfo info) {
        // Other indices leave the label as it is.
        if (info.getIndex() == 6) {
            changeCheckControl(false);
        } else if (info.getIndex() == 7) {
            changeCheckControl(true);
        }
    }
}
