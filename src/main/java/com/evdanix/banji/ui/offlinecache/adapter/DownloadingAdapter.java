/*
 * Binds a list of download tasks to rows that show name, status, size and a progress bar. A click
 * toggles the task's download, or in edit mode toggles its selection. Every bind attaches a fresh
 * listener to the task that writes progress and pause state straight into the row's views. That
 * listener is guarded by the position stored in the progress bar's tag, so a recycled row ignores
 * callbacks for a position it no longer shows. Selection lives on each task's selected flag: the
 * select-all, clear and query methods read and write those flags, and clicks also post PageInfo
 * events through EventBusHelper.
 */
package com.evdanix.banji.ui.offlinecache.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.bean.PageInfo;
import com.evdanix.downtool.duia.TaskStatus;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.textdown.task.DownloadTask;
import com.evdanix.textdown.listener.DownloadListener;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.textdown.observer.DownloadObserver;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.view.ProgressFrameLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 下载中 Adapter
 */

public class DownloadingAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, resolve colours and check the network on click.
     */
    private Context context;
    private TextDownManager downloadManager;
    private List<DownloadTask> tasks;
    private boolean editMode = false;

    /**
     * Rebuilt on each selecting click, only to count how many tasks are selected.
     */
    List<DownloadTask> selectedTasks = new ArrayList<>();

    public DownloadingAdapter(Context context, TextDownManager downloadManager, List<DownloadTask> tasks) {
        this.context = context;
        this.downloadManager = downloadManager;
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        DownloadingHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_offline_downloading, parent, false);
            holder = new DownloadingHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (DownloadingHolder) contentView.getTag();
        }

        // The task and holder are captured as finals because the listener and click handler
        // created below run after getView returns.
        final DownloadTask task = tasks.get(position);
        final DownloadingHolder capturedHolder = holder;

        if (editMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(task.isSelected() ? R.drawable.v3_0_cache_check : R.drawable.v3_0_cache_uncheck);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        //下载进度百分比
        task.setListener(new DownloadListener() {
            @Override
            public void onFinish(Object t) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }


            /**
             * 暂停
             */
            @Override
            public void onPause() {
                super.onPause();
                // The tag is set to the bound position at the end of getView. If this view has
                // since been rebound to another position, the tag differs and the callback leaves
                // the view alone.
                if ((Integer) capturedHolder.progressBar.getTag() == position) {
                    capturedHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_ff8b1a));
                    capturedHolder.stateIcon.setImageResource(R.drawable.v3_0_cache_pause_orange);
                }
            }

            @Override
            public void onCancel() {
            }

            /**
             * 下载中
             */
            @Override
            public void onProgress(long downloadedBytes, long totalBytes) {
                int progress = 0;
                //当前对象所拥有的position与itemView的position相等
                if ((Integer) capturedHolder.progressBar.getTag() == position) {
                    //设置进度条
                    if (totalBytes > 0) {
                        // The percent is truncated toward zero: 5242880 of 10485760 bytes gives
                        // 50. With a total of 0 the bar stays at 0.
                        progress = (int) (downloadedBytes / (double) totalBytes * 100);
                    }
                    DecimalFormat df = new DecimalFormat("#0.0");
                    // Bytes are shown in mebibytes with one decimal, e.g. 5242880 and 10485760
                    // give "5.0M/10.0M".
                    capturedHolder.sizeText.setText(df.format(downloadedBytes / (double) 1024 / (double) 1024) + "M/" + df.format(totalBytes / (double) 1024 / (double) 1024) + "M");
                    capturedHolder.progressBar.setProgress(progress);
                    capturedHolder.stateIcon.setImageResource(R.drawable.v3_0_cache_download);
                }
            }

        });


        //每个条目的点击事件
        BindingClickHelper.bindClick(capturedHolder.rootView, new BaseClickListener() {
            @Override
            public void onClick(View v) {
                // The handler body is bracketed by the tracing engine's enter and exit calls.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (editMode) {
                    // Deselecting posts PageInfo(6) at once. Selecting recounts all selected tasks
                    // and posts PageInfo(7) only when that count equals the list size.
                    if (task.isSelected()) {
                        task.setSelected(false);
                        EventBusHelper.postEvent(new PageInfo(6));
                    } else {
                        task.setSelected(true);
                        selectedTasks.clear();
                        for (int i = 0; i < tasks.size(); i++) {
                            if (tasks.get(i).isSelected()) {
                                selectedTasks.add(tasks.get(i));
                            }
                        }
                        if (selectedTasks.size() == tasks.size()) {
                            EventBusHelper.postEvent(new PageInfo(7));
                        }
                    }
                    capturedHolder.checkIcon.setImageResource(task.isSelected() ? R.drawable.v3_0_cache_check : R.drawable.v3_0_cache_uncheck);
                } else {
                    // Outside edit mode, a click toggles the download and posts PageInfo(10) only
                    // when a manager was given and the network is available. With no network it
                    // shows a network-unavailable toast; without a manager it does nothing.
                    if (downloadManager != null) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            downloadManager.toggleDownload(task);
                            EventBusHelper.postEvent(new PageInfo(10));
                        } else {
                            ToastHelper.showCenterMessage("当前网络不可用");
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.courseName.setText(task.getRemark());

        //初始状态  默认状态    等待下载
        if (task.getStatus() != 1 && task.getStatus() != 2) {
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_666666));
            holder.stateIcon.setImageResource(R.drawable.v3_0_cache_time);
        }

        //已开始
        if (1 == task.getStatus()) {
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_47c88a));
            holder.stateIcon.setImageResource(R.drawable.v3_0_cache_download);
        }

        //暂停
        if (2 == task.getStatus()) {
            holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_ff8b1a));
            holder.stateIcon.setImageResource(R.drawable.v3_0_cache_pause_orange);
        }

        if (DownloadObserver.STATUS_FINISHED == task.getStatus()) {
        }

        if (4 == task.getStatus()) {
        }


        // For every status, the label text comes from TaskStatus, apart from the colour chosen
        // above.
        String stateText = TaskStatus.getCacheStatusText(task.getStatus());
        holder.stateText.setText(stateText);

        // Uses the same percent and size formatting as onProgress, so the row is already correct
        // before the first callback arrives.
        int progress = 0;
        if (task.getTotalBytes() > 0) {
            progress = (int) (task.getDownloadedBytes() / (double) task.getTotalBytes() * 100);
        }
        DecimalFormat df = new DecimalFormat("#0.0");
        double downloaded = task.getDownloadedBytes() / (double) 1024 / (double) 1024;
        double total = task.getTotalBytes() / (double) 1024 / (double) 1024;
        holder.sizeText.setText(df.format(downloaded) + "M/" + df.format(total) + "M");
        holder.progressBar.setProgress(progress);
        // Stored last; the listener callbacks compare against this tag to tell whether the view
        // still shows this position.
        holder.progressBar.setTag(position);

        return contentView;
    }

    //将item中返回的控件捆绑在一起
    class DownloadingHolder {
        public ImageView checkIcon;
        public ImageView stateIcon;
        public TextView sizeText;
        public TextView stateText;
        public TextView courseName;
        public ProgressBar progressBar;
        public View rootView;

        public DownloadingHolder(View contentView) {
            checkIcon = (ImageView) contentView.findViewById(R.id.iv_check);
            stateIcon = (ImageView) contentView.findViewById(R.id.iv_download_state);
            sizeText = (TextView) contentView.findViewById(R.id.tv_download_size);
            stateText = (TextView) contentView.findViewById(R.id.tv_download_state);
            courseName = (TextView) contentView.findViewById(R.id.tv_course_name);
            progressBar = (ProgressBar) contentView.findViewById(R.id.pb_downloading_progress);
            rootView = contentView;
        }
    }

    /**
     * Refreshes all rows so the check icons appear or disappear; the selection flags are kept.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns a new list in task order and leaves the adapter's list unchanged.
     */
    public List<DownloadTask> getCheckedItems() {
        List<DownloadTask> checkedItems = new ArrayList<>();
        if (tasks != null) {
            for (DownloadTask task : tasks) {
                if (task.isSelected())
                    checkedItems.add(task);
            }
        }
        return checkedItems;
    }

    /**
     * If every task is selected, all are cleared; otherwise all are selected, e.g. 2 of 3 selected
     * becomes 3 of 3. The rows are not refreshed here.
     */
    public void toggleSelectAll() {
        if (tasks != null) {
            boolean areAllChecked = isAllChecked();
            for (DownloadTask task : tasks) {
                task.setSelected(!areAllChecked);
            }
        }
    }

    /**
     * An empty list counts as all checked, since 0 equals 0.
     */
    public boolean isAllChecked() {
        int checked = 0;
        for (DownloadTask task : tasks) {
            if (task.isSelected())
                checked++;
        }
        return (getCount() == checked);
    }

    /**
     * Clears the flags without refreshing the rows.
     */
    public void clearSelection() {
        if (tasks != null) {
            for (DownloadTask task : tasks) {
                task.setSelected(false);
            }
        }
    }


    /**
     * A null or empty list shows the empty state, with the textbook or courseware message chosen
     * by hasTextbook; otherwise the content is shown.
     */
    public void updateEmptyView(ProgressFrameLayout progressLayout, boolean hasTextbook) {
        if (tasks == null || tasks.size() <= 0) {
            if (hasTextbook) {
                progressLayout.showEmpty("暂无相关教材");
            } else {
                progressLayout.showEmpty("暂无相关课件");
            }
        } else {
            progressLayout.showContent();
        }
        notifyDataSetChanged();
    }
}
