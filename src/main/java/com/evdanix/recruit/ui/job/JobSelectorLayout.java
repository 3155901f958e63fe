/*
 * Two-step job picker drawn inside the layout itself, using one ListView for both steps. Each time
 * it becomes visible it shows the main job list from jobs. Picking an entry with id -1 reports
 * that job with its first detail and hides the layout; any other entry swaps the list to that
 * job's details. Picking a detail reports the job and detail to the listener and hides the layout,
 * and the footer returns to the main list. selectedJob carries the main choice from the first step
 * to the second.
 */
package com.evdanix.recruit.ui.job;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.job.adapter.JobDialogMainAdapter;
import com.evdanix.recruit.ui.job.adapter.JobSubDialogAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.model.SelectorJobEntity;

import java.util.ArrayList;
import java.util.List;

public class JobSelectorLayout extends FrameLayout {

    private Context context;
    private TextView titleView;
    private TextView footerView;
    private ListView listView;
    private OnJobSelectListener listener;
    /**
     * Read each time the main list is shown, so data passed to setData takes effect on the next
     * showJobList, not on a list already on screen.
     */
    private List<SelectorJobEntity> jobs = new ArrayList<>();
    /**
     * Set in the main list's click handler. showJobDetailList reads its details, so it must be set
     * before that call.
     */
    private SelectorJobEntity selectedJob;

    public JobSelectorLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public JobSelectorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobSelectorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_jobselector_layout, this);
        titleView = (TextView) findViewById(R.id.tv_job_title);
        footerView = (TextView) findViewById(R.id.tv_job_footer);
        listView = (ListView) findViewById(R.id.lv_job_content);
        // The footer is visible only on the detail step, so clicking it goes back from the details
        // to the main list.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                showJobList();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setData(List<SelectorJobEntity> jobEntities) {
        this.jobs = jobEntities;
    }

    public void setOnSelectListener(OnJobSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes, because changedView may be a
        // parent. Each time the view ends up visible, the picker restarts at the main list.
        if (visibility == View.VISIBLE) {
            showJobList();
        }
    }

    private void showJobList() {
        titleView.setText("请先选择您的求职方向");
        footerView.setVisibility(View.GONE);

        // A new adapter is built every time, over the current jobs list.
        final JobDialogMainAdapter jobMainAdapter = new JobDialogMainAdapter(context, jobs);
        listView.setAdapter(jobMainAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                selectedJob = jobs.get(position);
                if (selectedJob != null) {
                    // Entries with id -1 have no second step, and their first detail is reported
                    // at once. Such an entry must have at least one detail.
                    if (selectedJob.getId() == -1) {
                        if (JobSelectorLayout.this.listener != null) {
                            JobSelectorLayout.this.listener.onJobSelected(selectedJob, selectedJob.getDatas().get(0));
                        }
                        // Because the layout is hidden here, the next change to VISIBLE calls
                        // showJobList again.
                        setVisibility(GONE);
                    } else {
                        // Marks the chosen row in the main adapter before the list switches to the
                        // detail adapter.
                        jobMainAdapter.setSelectedPosition(position);
                        showJobDetailList();
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // Scrolls to whatever position the new adapter reports as selected.
        listView.setSelection(jobMainAdapter.getSelectedPosition());
    }

    private void showJobDetailList() {
        // details is captured as final so the click handler indexes the same list the adapter
        // shows.
        final List<SelectorJobEntity.JobEntity> details = selectedJob.getDatas();
        titleView.setText("请先选择您应聘的职位");
        footerView.setVisibility(VISIBLE);

        JobSubDialogAdapter jobSubDialogAdapter = new JobSubDialogAdapter(context, details);
        listView.setAdapter(jobSubDialogAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                SelectorJobEntity.JobEntity detail = details.get(position);
                if (listener != null) {
                    listener.onJobSelected(selectedJob, detail);
                }
                setVisibility(GONE);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // While the layout is visible, it takes hover events instead of its children; when it is
        // hidden, the default behaviour applies.
        if (getVisibility() == VISIBLE) {
            return true;
        }
        return super.onInterceptHoverEvent(event);
    }
}
