/*
 * Shows province entries in a RecyclerView using the same pattern as the city list. Each bound row
 * carries its position as a view tag, and the holder's click handler passes that tag to the
 * OnItemClickListener. Selection lives in each entry's select flag: setSelectedPosition leaves one
 * entry selected and redraws every row, while setProvinces swaps the backing list without
 * notifying.
 */
package com.evdanix.recruit.ui.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<SelectorAddressEntity> provinces;
    private OnItemClickListener listener;

    public ProvinceAdapter(Context context, List<SelectorAddressEntity> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ProvinceViewHolder) holder, position);
    }

    public ProvinceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recruit_address_main, parent, false);
        return new ProvinceViewHolder(view);
    }

    public void bindItem(ProvinceViewHolder holder, int position) {
        SelectorAddressEntity address = provinces.get(position);

        // The holder's click handler reads this tag back as the reported position, so it is
        // refreshed on every bind.
        holder.itemView.setTag(position);
        holder.itemView.setSelected(address.isSelect());
        holder.nameView.setSelected(address.isSelect());
        holder.nameView.setText(address.getName());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return provinces == null ? 0 : provinces.size();
    }

    public void setProvinces(List<SelectorAddressEntity> provinces) {
        this.provinces = provinces;
    }

    /**
     * Single-choice selection: with three entries and pos 1, the flags become false, true, false.
     * The full redraw that follows clears stale highlights on rows that are not visible.
     */
    public void setSelectedPosition(int pos) {
        if (provinces != null) {
            for (int i = 0; i < provinces.size(); i++) {
                SelectorAddressEntity prov = provinces.get(i);
                prov.setSelect(i == pos);
            }
        }
        notifyDataSetChanged();
    }

    class ProvinceViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public ProvinceViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_address_main);
            // The listener field is read at click time, so a listener set after the rows exist
            // still receives clicks.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (listener != null) {
                        listener.onItemClick(v, (Integer) v.getTag());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
