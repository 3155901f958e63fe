/*
 * Shows the finished-download summary list and its edit actions. The lifecycle hooks build the
 * adapter in initView and the presenter in initDataAfterView. The list reloads in onResume, and
 * again when the page becomes visible while already resumed. EventBus OperationEvents switch
 * between normal and edit mode, toggle select-all or delete the selected rows. TaskEvents with
 * status 0 merge their current task into the list through the presenter. setDataToList is where
 * mList, the adapter contents and the empty or content state are all updated.
 */
package com.evdanix.banji.cet4.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.adapter.FinishedCacheAdapter;
import com.evdanix.banji.cet4.offlinecache.bean.CacheDownBean;
import com.evdanix.banji.cet4.offlinecache.bean.OperationEvent;
import com.evdanix.banji.cet4.offlinecache.presenter.DownloadedPresenter;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.textdown.task.TaskEvent;
import com.evdanix.video.cache.NewHasCacheActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.view.ProgressFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class DownloadedFragment extends DFragment implements CacheView {

    private DownloadedPresenter presenter;
    private FinishedCacheAdapter mAdapter;
    private ListView lv_download;
    private ProgressFrameLayout state_layout;
    private List<CacheDownBean> mList;

    /**
     * Type 1 rows open MyClassCacheActivity with the id, countImage as classType and the image
     * URL. Every other type opens NewHasCacheActivity, parsing itemID to an int and passing
     * countExercise and countPdf as courseId and skuId.
     */
    private FinishedCacheAdapter.OnItemClickListener itemClickListener = new FinishedCacheAdapter.OnItemClickListener() {

        @Override
        public void onClick(View v, CacheDownBean bean) {
            if (bean.getCacheType() == 1) {
                Intent intent = new Intent(getActivity(), MyClassCacheActivity.class);
                intent.putExtra("classId", bean.getItemID());
                intent.putExtra("classType", bean.getCountImage());
                intent.putExtra("classImg", bean.getItemImg());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), NewHasCacheActivity.class);
                intent.putExtra("diccodeId", Integer.parseInt(bean.getItemID()));
                intent.putExtra("courseId", bean.getCountExercise());
                intent.putExtra("skuId", bean.getCountPdf());
                startActivity(intent);
            }
        }
    };

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_offline_finishdownload;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        lv_download = (ListView) FBIF(R.id.lv_download);
        state_layout = (ProgressFrameLayout) FBIF(R.id.state_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mAdapter = new FinishedCacheAdapter(activity);
        lv_download.setAdapter(mAdapter);
    }

    @Override
    public void initDataAfterView() {
        // onResume calls presenter.loadData, so this must have run before the fragment first
        // resumes.
        presenter = new DownloadedPresenter(this);
    }

    @Override
    public void initListener() {
        mAdapter.setClickListener(itemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page that becomes visible while already resumed gets no fresh onResume from the
        // system, so it is called here to reload. If the page is not yet resumed, the real
        // onResume will do the load.
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tracing enter and exit hooks run; no click handling happens here.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Priority 100 puts this subscriber ahead of lower-priority subscribers for the same event.
     * MAIN delivery keeps the adapter calls on the UI thread, and codes other than 1 to 4 fall
     * through and do nothing.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(OperationEvent event) {
        switch (event.getType()) {
            case 1:
                toNormalState();
                break;
            case 2:
                toModifyState();
                break;
            case 3:
                selectAll();
                break;
            case 4:
                delCache();
                break;
        }
    }

    @Override
    public void setDataToList(List<CacheDownBean> list) {
        // A null list and an empty list both show the empty state, but either is still stored and
        // handed to the adapter.
        if (list == null || list.isEmpty()) {
            state_layout.showEmpty(R.drawable.v3_0_cache_empty_download,"暂无缓存",null,null);
        } else {
            state_layout.showContent();
        }
        // This becomes the base list that refreshTask merges new tasks into.
        mList = list;
        mAdapter.setCourses(list);
        mAdapter.notifyDataSetChanged();
    }

    public void delCache() {
        List<CacheDownBean> deletes = mAdapter.getSelectedCourses();
        // With nothing selected, only a toast is shown and the presenter is not called.
        if (deletes == null || deletes.isEmpty()) {
            ToastHelper.showCenter("请选择需要删除的内容！");
        } else {
            presenter.deleteCache(deletes);
        }
    }

    public void selectAll() {
        mAdapter.toggleSelectAll();
        mAdapter.notifyDataSetChanged();
    }

    public void toModifyState() {
        // The selection is cleared on every mode switch, in both directions.
        mAdapter.clearSelection();
        mAdapter.setEditMode(true);
        mAdapter.notifyDataSetChanged();
    }

    public void toNormalState() {
        mAdapter.clearSelection();
        mAdapter.setEditMode(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the default thread mode, so the event is delivered on whatever thread posted the
     * TaskEvent.
     */
    @Subscribe
    public void onEvent(TaskEvent event) {
        if (event == null) {
            return;
        }
        // Only status 0 triggers a refresh; events with any other status, or with no current task,
        // are ignored.
        if (event.getStatus() == 0) {
            DownloadTask task = event.getCurrentTask();
            if (task == null) {
                return;
            }
            // mList is null until setDataToList has run once, and it is passed on as it is.
            presenter.refreshTask(task, mList);
        }
    }
}
