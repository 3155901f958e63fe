/*
 * Shows each child forum as a RecyclerView row with its name and question count.
 * onCreateViewHolder inflates item_subforum_info for every view type. bindItem casts the holder to
 * SubforumInfoHolder and fills it from the adapter's data list.
 */
package com.evdanix.community.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.ChildsbbsInfoBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;

public class SubforumInfoAdapter extends BaseRecyclerAdapter<ChildsbbsInfoBean, RecyclerView.ViewHolder>{

    private Context context;


    public SubforumInfoAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SubforumInfoHolder
        // instances.
        SubforumInfoHolder h = (SubforumInfoHolder) holder;
        bindHolder(h, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public SubforumInfoHolder createHolder(ViewGroup parent, int viewType) {
        return new SubforumInfoHolder(inflate(R.layout.item_subforum_info, parent));
    }


    protected void bindHolder(SubforumInfoHolder viewHolder, int position) {
        viewHolder.name.setText(data.get(position).getName());
        // Appending "" turns the count into a String, so setText takes text and does not treat the
        // number as a resource id; a count of 12 shows as "12".
        viewHolder.quesNum.setText(data.get(position).getQuesNum() + "");
    }


    class SubforumInfoHolder extends RecyclerView.ViewHolder {
        private TextView name,quesNum;

        public SubforumInfoHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_subforuminfo_name);
            quesNum = (TextView) itemView.findViewById(R.id.tv_subforuminfo_quesnum);
        }
    }

}
