/*
 * Full-screen popup that picks a job in two columns. The main RecyclerView lists jobs, and the sub
 * RecyclerView lists the details of the job selected in the main one. selectMainJob keeps the two
 * columns in step by marking the main position and loading that job's details into the sub
 * adapter. Setters return the popup for chaining; setJobs must come before selectJobs, which
 * searches and indexes this.jobs. A detail click reports the selected job and detail and then
 * dismisses the popup.
 */
package com.evdanix.recruit.ui.job;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.job.adapter.JobMainAdapter;
import com.evdanix.recruit.ui.job.adapter.JobSubAdapter;
import com.evdanix.recruit.ui.job.adapter.OnJobItemClickListener;

import duia.duiaapp.core.model.SelectorJobEntity;

import java.util.ArrayList;
import java.util.List;

public class JobSelectorPopup extends PopupWindow {
    private RecyclerView mainRecycler, subRecycler;
    private JobMainAdapter mainAdapter;
    private JobSubAdapter subAdapter;
    private OnJobSelectListener listener;
    private List<SelectorJobEntity> jobs = new ArrayList<>();
    private SelectorJobEntity selectedJob;
    private View contentView;

    public JobSelectorPopup(Context context) {
        super(context);
        // Inflated with a null parent because the popup has no parent view; its size comes from
        // setWidth and setHeight below.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_jobselector_layout, null);
        setContentView(contentView);
        initViews(context, contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key input, which lets the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Black with 0x99 alpha, so the screen behind the lists is dimmed rather than hidden.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 on, the popup is placed at explicit coordinates under the anchor instead of
        // through showAsDropDown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // The y of the anchor's bottom edge in window coordinates. For example, an anchor at y
            // 200 that is 100 tall gives 300.
            int anchorBottom = location[1] + anchor.getHeight();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // The anchor's context must be an Activity, or the cast throws.
                int contentHeight = ((Activity)anchor.getContext()).findViewById(android.R.id.content).getHeight();
                // Height shrinks to the space below the anchor. For example, content 1800 tall
                // with anchorBottom 300 gives 1500, so the popup fills just the area under the
                // anchor.
                setHeight(contentHeight - anchorBottom);
            }
            super.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, anchorBottom);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    private void initViews(Context context, View contentView) {
        mainRecycler = (RecyclerView) contentView.findViewById(R.id.rv_job_main);
        subRecycler = (RecyclerView) contentView.findViewById(R.id.rv_job_sub);

        mainAdapter = new JobMainAdapter(context, jobs);
        // Starts with no details until a main job is selected.
        subAdapter = new JobSubAdapter(context, null);

        mainRecycler.setLayoutManager(new LinearLayoutManager(context));
        subRecycler.setLayoutManager(new LinearLayoutManager(context));

        mainRecycler.setAdapter(mainAdapter);
        subRecycler.setAdapter(subAdapter);

        mainAdapter.setOnItemClickListener(new OnJobItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectMainJob(position);
            }
        });
        subAdapter.setOnItemClickListener(new OnJobItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener or a selected job, nothing is reported, but the popup is
                // still dismissed.
                if (JobSelectorPopup.this.listener != null && selectedJob != null) {
                    SelectorJobEntity.JobEntity jobEntity = selectedJob.getDatas().get(position);
                    JobSelectorPopup.this.listener.onJobSelected(selectedJob, jobEntity);
                }
                dismiss();
            }
        });
    }

    public JobSelectorPopup setJobs(List<SelectorJobEntity> jobs) {
        // The field and the main adapter get the same list, so adapter positions index jobs
        // directly.
        this.jobs = jobs;
        mainAdapter.setDatas(jobs);
        return this;
    }

    /**
     * Marks, through setSelect, the first job whose id equals mainJobId and, within it, the first
     * detail whose id equals subJobId; the search stops at those first matches. Ids that match
     * nothing set no flag.
     */
    public JobSelectorPopup selectJobs(int mainJobId, int subJobId) {
        if (jobs != null && !jobs.isEmpty()) {
            for (SelectorJobEntity job : jobs) {
                if (job.getId() == mainJobId) {
                    job.setSelect(true);
                    List<SelectorJobEntity.JobEntity> jobDetailEntities = job.getDatas();
                    if (jobDetailEntities != null && !jobDetailEntities.isEmpty()) {
                        for (SelectorJobEntity.JobEntity jobDetailEntity : jobDetailEntities) {
                            if (jobDetailEntity.getId() == subJobId) {
                                jobDetailEntity.setSelect(true);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Runs even when nothing matched, using whatever position the main adapter reports, so the
        // sub column shows that job's details.
        selectMainJob(mainAdapter.getSelectedPosition());
        return this;
    }

    public JobSelectorPopup setOnJobSelectListener(OnJobSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * position must be a valid index into jobs. A null entry leaves the sub column showing its
     * previous details.
     */
    private void selectMainJob(int position) {
        mainAdapter.setSelectedPosition(position);
        selectedJob = jobs.get(position);
        if (selectedJob != null) {
            List<SelectorJobEntity.JobEntity> subJobs = selectedJob.getDatas();
            subAdapter.setDatas(subJobs);
            subAdapter.notifyDataSetChanged();
        }
    }
}
