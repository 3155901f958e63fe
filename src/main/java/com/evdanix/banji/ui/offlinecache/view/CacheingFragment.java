/*
 * Lists the unfinished TextDownManager tasks and, above them, a row with the count of class
 * downloads from IncompleteTaskLoader that opens their own screen. refresh rebuilds both parts on
 * each resume, on every TaskEvent and after a delete. The host activity drives edit mode,
 * select-all and delete through OperationEvent, and the adapter keeps the selection.
 */
package com.evdanix.banji.ui.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.bean.OperationEvent;
import com.evdanix.banji.cet4.offlinecache.bean.PageInfo;
import com.evdanix.banji.cet4.offlinecache.model.IncompleteTaskLoader;
import com.evdanix.banji.ui.offlinecache.adapter.DownloadingAdapter;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.textdown.task.TaskEvent;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.login.core.base.DFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 缓存中 tab of the offline cache: a row leading to the class downloads still running (types 10, 20,
 * 99), then the courseware downloads of TextDownManager, each started or paused by a tap.
 */
public class CacheingFragment extends DFragment {

    private TextView tv_class_downloading;
    private ListView lv_downloading;
    private ProgressFrameLayout state_layout;
    private DownloadingAdapter adapter;
    /**
     * This list is shared with the adapter and refilled in place by refresh.
     */
    private final List<DownloadTask> tasks = new ArrayList<>();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_offline_caching;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_class_downloading = (TextView) FBIF(R.id.tv_class_downloading);
        lv_downloading = (ListView) FBIF(R.id.lv_downloading);
        state_layout = (ProgressFrameLayout) FBIF(R.id.state_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The adapter is created here; refresh does nothing until it exists.
        adapter = new DownloadingAdapter(activity, TextDownManager.getInstance(), tasks);
        lv_downloading.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_class_downloading, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_class_downloading) {
            startActivity(new Intent(activity, MyClassCacheDownloadingActivity.class));
        }
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        tasks.clear();
        tasks.addAll(TextDownManager.getInstance().getUnfinishedTasks());
        adapter.notifyDataSetChanged();
        // A new loader is made on each refresh, so the count is read fresh every time.
        int classTasks = new IncompleteTaskLoader().getIncompleteTasks().size();
        // With 2 class downloads the row is shown with the label followed by "（2）"; with 0 it is
        // hidden.
        tv_class_downloading.setVisibility(classTasks > 0 ? View.VISIBLE : View.GONE);
        tv_class_downloading.setText(getString(R.string.offline_cache_class_downloading) + "（" + classTasks + "）");
        // The empty state appears only when both counts are zero. For example, no courseware tasks
        // but 1 class task still shows content with the class row.
        if (tasks.isEmpty() && classTasks == 0) {
            state_layout.showEmpty(R.drawable.v3_0_cache_empty_download, "暂无缓存", null, null);
        } else {
            state_layout.showContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(OperationEvent event) {
        // 1 leaves edit mode, 2 enters it, 3 toggles select-all and 4 deletes; both leaving and
        // entering first clear the selection. Other values are ignored.
        switch (event.getType()) {
            case 1:
                adapter.clearSelection();
                adapter.setEditMode(false);
                break;
            case 2:
                adapter.clearSelection();
                adapter.setEditMode(true);
                break;
            case 3:
                adapter.toggleSelectAll();
                adapter.notifyDataSetChanged();
                break;
            case 4:
                List<DownloadTask> checked = adapter.getCheckedItems();
                // Both tabs receive the same event, so the empty-selection toast is shown only by
                // the tab on screen.
                if (!checked.isEmpty()) {
                    TextDownManager.getInstance().removeTasks(checked);
                } else if (isVisible() && getUserVisibleHint()) {
                    ToastHelper.showCenter("请选择需要删除的内容！");
                }
                // Edit mode ends and the list reloads whether or not anything was deleted.
                adapter.setEditMode(false);
                refresh();
                break;
        }
    }

    /** A task changed state, left the queue or was removed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskEvent(TaskEvent event) {
        refresh();
    }

    /** 10: a task was started or paused from its row. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageInfo(PageInfo info) {
        // Other indices are ignored.
        if (info.getIndex() == 10) {
            adapter.notifyDataSetChanged();
        }
    }
}
