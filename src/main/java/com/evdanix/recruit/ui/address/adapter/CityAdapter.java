/*
 * Shows city entries in a RecyclerView as text rows whose selected state follows each entry's
 * select flag. Binding stores the row's position as the view tag, and the click handler built in
 * CityViewHolder reads that tag back to report the position to the OnItemClickListener.
 * setSelectedPosition rewrites the flags on the shared list and redraws every row. setCities only
 * swaps the list, so a redraw needs a separate notify call.
 */
package com.evdanix.recruit.ui.address.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemClickListener listener;

    List<SelectorAddressEntity.CityEntity> cities;

    public CityAdapter(Context context, List<SelectorAddressEntity.CityEntity> cities) {
        this.context = context;
        this.cities = cities;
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
        bindItem((CityViewHolder)holder,position);
    }

    public CityViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recruit_address_sub, parent, false);
        return new CityViewHolder(view);
    }

    public void bindItem(CityViewHolder holder, int position) {
        SelectorAddressEntity.CityEntity city = cities.get(position);

        // The click handler in CityViewHolder casts this tag back to Integer, so it must be set on
        // every bind for the reported position to match the current row.
        holder.itemView.setTag(position);
        String name = city.getName();
        if(!TextUtils.isEmpty(name)){
            // Names longer than six characters drop to 11sp, and others use 14sp. A
            // seven-character name gets 11sp, while a six-character one keeps 14sp.
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,name.length() > 6 ? 11 : 14);
            holder.nameView.setText(name);
        }else{
            // Clearing the text stops a recycled row from keeping the previous city's name.
            holder.nameView.setText("");
        }
        holder.itemView.setSelected(city.isSelect());
        holder.nameView.setSelected(city.isSelect());
    }

    public void setCities(List<SelectorAddressEntity.CityEntity> cities) {
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return cities == null ? 0 : cities.size();
    }


    /**
     * Marks only the entry at position as selected and clears all others, so a position outside
     * the list clears every flag. The adapter is notified even when the list is null.
     */
    public void setSelectedPosition(int position) {
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                SelectorAddressEntity.CityEntity prov = cities.get(i);
                prov.setSelect(i == position);
            }
        }
        notifyDataSetChanged();
    }

    class CityViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_address_sub);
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
