/*
 * Supplies rows for a ListView-style widget from the jobs of one category. It uses the same row
 * layout and text view id as JobDialogMainAdapter, and marks a row selected from its entity's
 * select flag. It only reads the list; the selection flags are set on the entities by other code.
 */
package com.evdanix.recruit.ui.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.recruit.R;

import duia.duiaapp.core.model.SelectorJobEntity;

import java.util.List;

public class JobSubDialogAdapter extends BaseAdapter {

    private Context context;

    private List<SelectorJobEntity.JobEntity> jobs;

    public JobSubDialogAdapter(Context context, List<SelectorJobEntity.JobEntity> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return jobs == null ? 0 : jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recruit_job_dialogmain, parent, false);
        SelectorJobEntity.JobEntity entity = jobs.get(position);
        TextView nameView = (TextView) view.findViewById(R.id.tv_recruit_job_main);
        nameView.setText(entity.getName());
        nameView.setSelected(entity.isSelect());
        return view;
    }

}
