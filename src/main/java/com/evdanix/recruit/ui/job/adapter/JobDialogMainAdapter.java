/*
 * Supplies rows for a ListView-style widget from a list of job categories. Each row shows an
 * entity's name and is drawn selected when that entity's select flag is set. Selection is stored
 * on the entities themselves, in the list reference the constructor stored. setSelectedPosition
 * changes that list, so any other holder of it sees the change, and it does not notify the widget.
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

public class JobDialogMainAdapter extends BaseAdapter {

    private Context context;

    private List<SelectorJobEntity> jobs;

    public JobDialogMainAdapter(Context context, List<SelectorJobEntity> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    @Override
    public int getCount() {
        // A null list gives an empty widget.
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_recruit_job_dialogmain, parent, false);
        SelectorJobEntity entity = jobs.get(position);
        TextView nameView = (TextView) view.findViewById(R.id.tv_recruit_job_main);
        nameView.setText(entity.getName());
        nameView.setSelected(entity.isSelect());
        return view;
    }

    /**
     * Marks only the entry at selectedPosition and clears the rest. An index outside 0..size-1
     * clears every entry.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (jobs != null) {
            for (int i = 0; i < jobs.size(); i++) {
                jobs.get(i).setSelect(i == selectedPosition);
            }
        }
    }

    public int getSelectedPosition() {
        if (jobs != null) {
            for (int i = 0; i < jobs.size(); i++) {
                if (jobs.get(i).isSelect())
                    return i;
            }
        }
        // Also returned when nothing is selected or the list is null, so 0 looks the same as the
        // first entry being selected.
        return 0;
    }
}
