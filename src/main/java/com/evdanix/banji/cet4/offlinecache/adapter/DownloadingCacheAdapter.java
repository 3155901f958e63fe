/*
 * Shows download tasks that are still in progress. Each row has a course name, a progress bar, the
 * downloaded and total size, and a status label whose colour and icon depend on the task's status
 * code. Check flags live on each ClassDowningBean: in edit mode a tap toggles the flag and
 * refreshes, and otherwise the tap goes to the registered DownloadingClickListener. setCourses
 * swaps in a new task list and keeps checked tasks checked when a new entry has the same file
 * name, so replacing the list does not drop the selection of tasks that are still present. Each
 * refresh sends the all-selected state to a MyClassCacheDownloadingActivity host.
 */
package com.evdanix.banji.cet4.offlinecache.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.bean.ClassDowningBean;
import com.evdanix.banji.ui.offlinecache.view.MyClassCacheDownloadingActivity;
import com.evdanix.downtool.duia.TaskStatus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadingCacheAdapter extends BaseAdapter {
    private Context context;
    private boolean editMode = false;
    /**
     * Stored by reference; getView and the selection methods read entries without null checks, so
     * every entry must be non-null.
     */
    private List<ClassDowningBean> courses;
    private DownloadingClickListener clickListener;

    public DownloadingCacheAdapter(Context context) {
        this.context = context;
    }

    public interface DownloadingClickListener {
        void onClick(View v, ClassDowningBean task);
    }

    public void setClickListener(DownloadingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DownloadingViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_offline_downloading, parent, false);
            viewHolder = new DownloadingViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (DownloadingViewHolder) view.getTag();
        }
        final ClassDowningBean task = courses.get(position);
        if (editMode) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.checkIcon.setImageResource(task.isOnCheck() ? R.drawable.v3_0_cache_check : R.drawable.v3_0_cache_uncheck);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        // Bound again on every bind so that the closure captures this position's task rather than
        // the one a reused view was first bound to.
        BindingClickHelper.bindClick(viewHolder.contentLayout, new BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (editMode) {
                    // This changes the shared bean, and the refresh also re-reports the select-all
                    // state to the host activity.
                    task.setOnCheck(!task.isOnCheck());
                    notifyDataSetChanged();
                } else if (clickListener != null) {
                    clickListener.onClick(v, task);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHolder.courseNameText.setText(task.getCourseName());
        int percent;
        // Progress is start as a share of end, truncated to an int, and an end of zero or less
        // shows 0 instead of dividing by zero; e.g. start 3145728 and end 10485760 give 30.
        if (task.getEnd() > 0) {
            percent = (int) (task.getStart() / (double)task.getEnd() * 100);
        } else {
            percent = 0;
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        // Both values are divided by 1024 twice and printed with one decimal, so the same example
        // reads "3.0M/10.0M".
        double downloadSize = task.getStart() / 1024.0 / 1024.0;
        double fileSize = task.getEnd() / 1024.0 / 1024.0;
        viewHolder.sizeText.setText(decimalFormat.format(downloadSize) + "M/" + decimalFormat.format(fileSize) + "M");
        viewHolder.progressBar.setProgress(percent);
        // colour and icon by download status code
        switch (task.getStatus()) {
            case 100:
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_666666));
                viewHolder.stateIcon.setImageResource(R.drawable.v3_0_cache_time);
                break;
            case 200:
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_47c88a));
                viewHolder.stateIcon.setImageResource(R.drawable.v3_0_cache_download);
                break;
            case 13:
            case 300:
            case 500:
                viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_ff8b1a));
                viewHolder.stateIcon.setImageResource(R.drawable.v3_0_cache_pause_orange);
                break;
            // Any other code leaves the text colour and icon that the reused view already had.
            default:
                break;
        }
        // The label text comes from TaskStatus for every code, including codes that have no case
        // above.
        String status = TaskStatus.getStatusText(task.getStatus());
        viewHolder.stateText.setText(status);
        // The last row shows the second divider and every other row shows the first; with 5 rows,
        // position 4 gets cutLine2.
        if ((position + 1) == getCount()) {
            viewHolder.cutLine1.setVisibility(View.GONE);
            viewHolder.cutLine2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cutLine1.setVisibility(View.VISIBLE);
            viewHolder.cutLine2.setVisibility(View.GONE);
        }
        return view;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Unlike the other two adapters, this refreshes the list at once, which redraws the check
        // icons and re-reports the select-all state.
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns a new list of the checked tasks in list order; it is empty when none are checked or
     * no list is set.
     */
    public List<ClassDowningBean> getSelectedCourses() {
        List<ClassDowningBean> selectedCourses = new ArrayList<>();
        if (courses != null) {
            for (ClassDowningBean course : courses) {
                if (course.isOnCheck()) {
                    selectedCourses.add(course);
                }
            }
        }
        return selectedCourses;
    }

    /**
     * Unchecks all tasks when all are already checked and otherwise checks them all, then returns
     * the new state. With no list it returns true and changes nothing, and it never refreshes the
     * view.
     */
    public boolean toggleSelectAll() {
        if (courses != null) {
            boolean isAllSelected = isAllSelected();
            for (ClassDowningBean course : courses) {
                course.setOnCheck(!isAllSelected);
            }
            return !isAllSelected;
        }
        return true;
    }

    /**
     * True only when the list is non-empty and every task is checked, so 3 of 3 gives true and 0
     * of 0 gives false. It reads the list without a null check, so a list must have been set
     * first.
     */
    public boolean isAllSelected() {
        int checkCount = 0;
        for (ClassDowningBean course : courses) {
            if (course.isOnCheck()) {
                checkCount++;
            }
        }
        return checkCount != 0 && getCount() == checkCount;
    }

    /**
     * Unchecks every task without refreshing the view.
     */
    public void clearSelection() {
        if (courses != null) {
            for (ClassDowningBean course : courses) {
                course.setOnCheck(false);
            }
        }
    }

    /**
     * Holds the row's child views, looked up once at inflation and kept as the view's tag.
     */
    class DownloadingViewHolder {
        public ImageView checkIcon;
        public ImageView stateIcon;
        public TextView sizeText;
        public TextView stateText;
        public TextView courseNameText;
        public ProgressBar progressBar;
        public LinearLayout contentLayout;
        View cutLine1;
        View cutLine2;
        public DownloadingViewHolder(View view) {
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
            stateIcon = (ImageView) view.findViewById(R.id.iv_download_state);
            sizeText = (TextView) view.findViewById(R.id.tv_download_size);
            stateText = (TextView) view.findViewById(R.id.tv_download_state);
            courseNameText = (TextView) view.findViewById(R.id.tv_course_name);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_downloading_progress);
            contentLayout = (LinearLayout) view.findViewById(R.id.rl_content_layout);
            cutLine1 = view.findViewById(R.id.view_cut_line1);
            cutLine2 = view.findViewById(R.id.view_cut_line2);
        }
    }

    // carries the check state of selected tasks over to the new list by file name
    public void setCourses(List<ClassDowningBean> courses) {
        // Only old tasks that are checked and have a non-empty file name are matched. Every new
        // entry with that name gets checked, and all other new entries keep their own flag. The
        // match is a nested scan that makes old-size times new-size comparisons.
        if (this.courses != null) {
            for (ClassDowningBean item : this.courses) {
                if (item != null && item.isOnCheck() && !TextUtils.isEmpty(item.getFileName())) {
                    // When an old list exists, the new list and its entries must be non-null here,
                    // because each entry is read for its file name.
                    for (ClassDowningBean classDowningBean : courses) {
                        if (TextUtils.equals(item.getFileName(), classDowningBean.getFileName())) {
                            classDowningBean.setOnCheck(item.isOnCheck());
                        }
                    }
                }
            }
        }
        // Stored by reference and not redrawn; the caller refreshes to show the new progress.
        this.courses = courses;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // A MyClassCacheDownloadingActivity host receives isAllSelected after every refresh,
        // including those caused by taps and by setEditMode.
        if (context != null && context instanceof MyClassCacheDownloadingActivity) {
            ((MyClassCacheDownloadingActivity) context).changeCheckControl(isAllSelected());
        }
    }
}
