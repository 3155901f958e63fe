/*
 * An adapter for a list of MoreFunctionBean rows, each shown as an icon and a label with a divider
 * beneath. onCreateViewHolder always makes a FunctionViewHolder, which bindItem then casts back to
 * bind one row.
 */
package com.evdanix.community.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MoreFunctionBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class MoreFunctionAdapter extends BaseRecyclerAdapter<MoreFunctionBean, RecyclerView.ViewHolder> {
    private Context context;
    public MoreFunctionAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected void bindFunctionItem(FunctionViewHolder holder, int position) {
        holder.icon.setImageResource(data.get(position).getDrawableId());
        holder.label.setText(data.get(position).getLabel());
        // Only the last row hides its divider; the other branch resets it to visible because a
        // recycled holder keeps the visibility set for its previous row.
        if(position==data.size()-1){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public FunctionViewHolder createFunctionViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout attributes of the item's root view, so the
        // row gets default layout params from the layout manager.
        return new FunctionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_morefunction, null));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because this adapter creates only FunctionViewHolder.
        bindFunctionItem((FunctionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFunctionViewHolder(parent, viewType);
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView label;
        FrameLayout divider;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sv_functionitem);
            label = (TextView) itemView.findViewById(R.id.tv_function);
            divider= (FrameLayout) itemView.findViewById(R.id.fl_div);
        }
    }
}
