/*
 * Binds a list of SelectorDemandEntity into rows of text. Selection is not kept in the adapter but
 * in each entity's isSelect flag, which bindItem mirrors onto the row's views. Each bound row
 * stores its position as the view tag, and the holder's click listener reads that tag back and
 * forwards it to the ItemClickListener. selectPosition and selectById refresh the list themselves,
 * while setData and resetSelection leave the refresh to the caller.
 */
package com.evdanix.recruit.ui.demand.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class DemandAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null, and getItemCount then reports zero rows.
     */
    private List<SelectorDemandEntity> data;

    private ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever creates DemandViewHolder.
        bindItem((DemandViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public DemandAdapter(Context context, List<SelectorDemandEntity> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public DemandViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_recruit_demand, parent, false);
        return new DemandViewHolder(itemView);
    }

    public void bindItem(DemandViewHolder viewHolder, int position) {
        SelectorDemandEntity demand = data.get(position);

        // The click listener reads this tag back, and rebinding a recycled row updates it to the
        // new position.
        viewHolder.itemView.setTag(position);
        viewHolder.titleView.setText(demand.getContent());
        // The selected state is set on both the row and its text so that both can show it.
        viewHolder.itemView.setSelected(demand.isSelect());
        viewHolder.titleView.setSelected(demand.isSelect());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Does not notify. apply() calls selectById right after, which refreshes.
     */
    public void setData(List<SelectorDemandEntity> data) {
        this.data = data;
    }

    /**
     * Returns the first flagged entity, or null when nothing is flagged or data is null.
     */
    public SelectorDemandEntity getSelected() {
        if (data != null) {
            for (int i = 0; i < data.size(); i ++) {
                SelectorDemandEntity entity = data.get(i);
                if (entity.isSelect()) {
                    return entity;
                }
            }
        }

        return null;
    }

    /**
     * Flags only the first entity. For three items the flags become true, false, false. The caller
     * must notify afterwards.
     */
    public void resetSelection() {
        if (data != null) {
            for (int i = 0; i < data.size(); i ++) {
                data.get(i).setSelect(i == 0);
            }
        }
    }

    /**
     * A position outside the list clears every flag.
     */
    public void selectPosition(int position) {
        if (data != null) {
            for (int i = 0; i < data.size(); i ++) {
                data.get(i).setSelect(i == position);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Flags every entity whose id matches. getSelected then returns the first of them.
     */
    public void selectById(int id) {
        if (data != null) {
            for (SelectorDemandEntity entity : data) {
                entity.setSelect(id == entity.getId());
            }
        }

        notifyDataSetChanged();
    }

    class DemandViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public DemandViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_selector_demand);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (itemClickListener != null) {
                        // Unboxes the Integer tag set in bindItem, so the row must have been bound
                        // first.
                        itemClickListener.onItemClick(v, (int)v.getTag());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }

    }

}
