/*
 * Feeds a RecyclerView with the jobs inside one category and reports taps through
 * OnJobItemClickListener. As in the category list, binding stores the position in the item view's
 * tag. The one listener each holder sets up reads that tag back, so recycled rows report their
 * current position. Only the name view reflects the select flag, and this adapter has no method
 * that changes selection, so callers set the flags on the entities.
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

public class JobSubAdapter extends RecyclerView.Adapter {
    private OnJobItemClickListener onItemClickListener;
    private Context context;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace the
     * list directly.
     */
    List<SelectorJobEntity.JobEntity> datas;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SubViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SubViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recruit_job_sub, parent, false);
        return new SubViewHolder(view);
    }

    public void setOnItemClickListener(OnJobItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void bindViewHolder(SubViewHolder holder, int position) {
        SelectorJobEntity.JobEntity entity = datas.get(position);
        holder.itemView.setTag(position);
        holder.nameView.setSelected(entity.isSelect());
        holder.nameView.setText(entity.getName());
    }

    public JobSubAdapter(Context context, List<SelectorJobEntity.JobEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Swaps the list without notifying, so the RecyclerView shows the old rows until it is
     * refreshed.
     */
    public void setDatas(List<SelectorJobEntity.JobEntity> datas) {
        this.datas = datas;
    }

    class SubViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public SubViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_job_sub);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Unboxes the tag set in bindViewHolder. Nothing happens when no listener is
                    // registered.
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(v, (int) v.getTag());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

}
