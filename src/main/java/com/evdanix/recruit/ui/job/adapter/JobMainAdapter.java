/*
 * Feeds a RecyclerView with job category rows and reports taps to an OnJobItemClickListener. Each
 * holder installs one click listener when it is created. bindViewHolder stores the row's position
 * as the item view's tag, and the listener reads that tag back, so a recycled holder reports the
 * row it currently shows. Selection is a flag on each entity: setSelectedPosition writes it, and
 * binding and getSelectedPosition read it.
 */
package com.evdanix.recruit.ui.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.model.SelectorJobEntity;

import java.util.List;

public class JobMainAdapter extends RecyclerView.Adapter {
    private OnJobItemClickListener onItemClickListener;
    private Context context;
    private List<SelectorJobEntity> datas;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MainViewHolder instances.
        bindViewHolder((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recruit_job_main, parent, false);
        return new MainViewHolder(view);
    }

    public void setOnItemClickListener(OnJobItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void bindViewHolder(MainViewHolder holder, int position) {
        SelectorJobEntity entity = datas.get(position);
        // The click listener in MainViewHolder unboxes this tag, so a row that was never bound
        // would fail there on a null tag.
        holder.itemView.setTag(position);
        holder.itemView.setSelected(entity.isSelect());
        holder.nameView.setSelected(entity.isSelect());
        holder.nameView.setText(entity.getName());
    }

    public JobMainAdapter(Context context, List<SelectorJobEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the RecyclerView keeps showing
     * the old rows until it is told to refresh.
     */
    public void setDatas(List<SelectorJobEntity> datas) {
        this.datas = datas;
    }

    /**
     * Clears every other entry's flag, so at most one entry is selected. An index outside the list
     * leaves none selected. The full notify redraws every row, because any of them may have
     * changed.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).setSelect(i == selectedPosition);
            }
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelect())
                    return i;
            }
        }
        // Also returned when no entry is selected or the list is null, which looks the same as the
        // first entry being selected.
        return 0;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public MainViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_job_main);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Taps that arrive before a listener is set are ignored.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, (int) v.getTag());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

}
