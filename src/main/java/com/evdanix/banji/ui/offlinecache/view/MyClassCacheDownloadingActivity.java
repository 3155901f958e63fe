/*
 * Keeps a list of class downloads that the presenter fills through setDataToList, reloading it on
 * resume, after a tap, after a delete and whenever DownloadController reports a change. The change
 * listener is registered in initListener under this class's name and removed under the same name
 * in onDestroy. Edit mode, selection and delete are handled here and held by the adapter, while
 * setEditMode keeps the buttons and edit bar in step with it.
 */
package com.evdanix.banji.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.adapter.DownloadingCacheAdapter;
import com.evdanix.banji.cet4.offlinecache.bean.ClassDowningBean;
import com.evdanix.banji.cet4.offlinecache.presenter.ClassDowningPresenter;
import com.evdanix.banji.cet4.offlinecache.view.ClassDowningView;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DownloadController;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.login.core.base.DActivity;

import java.util.List;

/**
 * The class downloads not finished yet (replays, videos and files of DownloadController): a tap
 * starts or pauses one; in edit mode they can be selected and deleted. The list follows the
 * download layer's changes.
 */
public class MyClassCacheDownloadingActivity extends DActivity implements ClassDowningView {

    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_edit;
    private TextView tv_select_all;
    private TextView tv_delete;
    private View ll_edit_bar;
    private ListView lv_cache;
    private ProgressFrameLayout state_layout;
    private DownloadingCacheAdapter adapter;
    private ClassDowningPresenter presenter;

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
        lv_cache = FBIA(R.id.lv_cache);
        state_layout = FBIA(R.id.state_layout);
    }

    @Override
    public void initDataAfterView() {
        // The presenter is created here, and onResume is where it is first used.
        presenter = new ClassDowningPresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tv_title.setText(R.string.offline_cache_class_downloading);
        // The state layout is made visible here because this layout is shared with
        // OfflineCacheActivity.
        state_layout.setVisibility(View.VISIBLE);
        adapter = new DownloadingCacheAdapter(this);
        lv_cache.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_back, this);
        BindingClickHelper.bindClick(tv_edit, this);
        BindingClickHelper.bindClick(tv_select_all, this);
        BindingClickHelper.bindClick(tv_delete, this);
        adapter.setClickListener(new DownloadingCacheAdapter.DownloadingClickListener() {
            @Override
            public void onClick(View v, ClassDowningBean task) {
                // Tasks are found by file name; the list reloads so the row shows the new state.
                DownloadController.getInstance().startDownloadByName(MyClassCacheDownloadingActivity.this, task.getFileName());
                presenter.loadData();
            }
        });
        // The listener is keyed by this class name, and the same key removes it in onDestroy.
        DownloadController.getInstance().addListener(MyClassCacheDownloadingActivity.class.getName(), new DownCallback() {
            @Override
            public void onDownloadChanged() {
                // The reload is posted to the UI thread because it updates the list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // While editing, changes from the download layer do not reload the list,
                        // so the rows stay put under the user's selection.
                        if (!adapter.isEditMode()) {
                            presenter.loadData();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        DownloadController.getInstance().removeListener(MyClassCacheDownloadingActivity.class.getName());
        super.onDestroy();
    }

    @Override
    public void setDataToList(List<ClassDowningBean> data) {
        // The adapter is given the data even when it is null or empty.
        if (data == null || data.isEmpty()) {
            state_layout.showEmpty(R.drawable.v3_0_cache_empty_download, "暂无缓存", null, null);
        } else {
            state_layout.showContent();
        }
        adapter.setCourses(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_edit) {
            setEditMode(!adapter.isEditMode());
        } else if (id == R.id.tv_select_all) {
            // toggleSelectAll reports whether every task is now selected, and the label follows
            // that.
            changeCheckControl(adapter.toggleSelectAll());
            adapter.notifyDataSetChanged();
        } else if (id == R.id.tv_delete) {
            List<ClassDowningBean> selected = adapter.getSelectedCourses();
            // With nothing selected, a toast is shown and edit mode stays on.
            if (selected.isEmpty()) {
                ToastHelper.showCenter("请选择需要删除的内容！");
                return;
            }
            for (ClassDowningBean task : selected) {
                // Each selected task is removed by its file name.
                DownloadController.getInstance().removeTaskByName(task.getFileName());
            }
            // Edit mode is left before the reload, so the reloaded list is not blocked by the
            // edit-mode check in the listener.
            setEditMode(false);
            presenter.loadData();
        }
    }

    private void setEditMode(boolean edit) {
        // The selection is cleared on both entering and leaving, and the select-all label resets
        // to select.
        adapter.clearSelection();
        adapter.setEditMode(edit);
        adapter.notifyDataSetChanged();
        tv_edit.setText(edit ? R.string.offline_cache_cancel : R.string.offline_cache_edit);
        ll_edit_bar.setVisibility(edit ? View.VISIBLE : View.GONE);
        changeCheckControl(false);
    }

    /** The select-all button offers to unselect once every task is selected. */
    public void changeCheckControl(boolean allSelected) {
        tv_select_all.setText(allSelected ? R.string.offline_cache_unselect_all : R.string.offline_cache_select_all);
    }
}
