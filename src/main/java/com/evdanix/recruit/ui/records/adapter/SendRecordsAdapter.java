/*
 * Binds each application record to a list row and turns coded fields such as salary, working life
 * and education into display text through MapDataHelper. Each row shows either the date the record
 * was viewed or the date it was sent. When a row is bound, its position is stored as the view tag,
 * and the click listener set in the holder reads that tag back to tell the registered
 * OnItemClickListener which record was tapped. The list is held by reference, so changes made by
 * its owner show only after the owner calls a notify method.
 */
package com.evdanix.recruit.ui.records.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.utils.DateUtils;

import java.util.List;

public class SendRecordsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shared by reference with the caller; the adapter only reads it.
     */
    private List<SendRecordsEntity> items;
    private OnItemClickListener itemClickListener;

    public SendRecordsAdapter(Context context, List<SendRecordsEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * Only one row type exists, so viewType is ignored and every holder is an ItemViewHolder,
     * which makes the cast in onBindViewHolder sound.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, so layout params come from the
        // RecyclerView, which adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recruit_sendrecords,parent,false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder,position);
    }

    public void bindItem(ItemViewHolder holder,int position) {
        SendRecordsEntity entity = items.get(position);
        // Refreshed on every bind, so a recycled row reports its current position when tapped.
        holder.itemView.setTag(position);
        holder.jobName.setText(entity.getName());
        // Each coded field is resolved with its own category number; the company line joins the
        // company name and a resolved code with two spaces.
        holder.salary.setText(MapDataHelper.getInstance().getContentByCode(entity.getSalary(),12034));
        holder.companyName.setText(entity.getJcName() + "  " + MapDataHelper.getInstance()
                .getContentByCode(entity.getDevLevel(), 12036));
        holder.years.setText(MapDataHelper.getInstance().getContentByCode(entity.getWorkingLife(),12037));

        String degree;
        // A negative education code skips the lookup and shows the fixed "any education" text.
        if(entity.getEduLevel() < 0){
            degree = "学历不限";
        }else{
            degree = MapDataHelper.getInstance().getContentByCode(entity.getEduLevel(),12033);
        }
        holder.degree.setText(degree);

        holder.place.setText(entity.getCity());
        // Reset first because holders are reused; the icon becomes visible only when isRead is 1
        // and isReadKnow is still 0.
        holder.readStatusIcon.setVisibility(View.INVISIBLE);
        if(entity.getIsRead() == 1){
            // A viewed record shows its read time as month and day with a "viewed" label;
            // otherwise the creation time is shown with a "sent" label.
            String formatTimeStr = DateUtils.formatDate(entity.getReadTime(),"MM月dd日");
            holder.readStatus.setText("【"+formatTimeStr + "被查看】");

            holder.readStatusIcon.setVisibility(entity.getIsReadKnow()==0? View.VISIBLE : View.INVISIBLE);
        }else{
            String formatTimeStr = DateUtils.formatDate(entity.getCreateTime(),"MM月dd日");
            holder.readStatus.setText("【"+formatTimeStr + "已投递】");
        }
    }

    @Override
    public int getItemCount() {
        return items ==null ?0 : items.size();
    }

    /**
     * Replaces the reference without notifying; the caller must call a notify method afterwards,
     * as showData in the activity does.
     */
    public void setItems(List<SendRecordsEntity> items) {
        this.items = items;
    }

    /**
     * Holds a row's views, looked up once for each inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView jobName;
        TextView salary;
        TextView companyName;
        TextView years;
        TextView place;
        TextView degree;
        ImageView readStatusIcon;
        TextView readStatus;
        View rootView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            jobName = (TextView) itemView.findViewById(R.id.tv_job_name);
            rootView = itemView.findViewById(R.id.cl_root);
            salary = (TextView) itemView.findViewById(R.id.tv_money);
            companyName = (TextView) itemView.findViewById(R.id.tv_company_name);
            years = (TextView) itemView.findViewById(R.id.tv_years);
            place = (TextView) itemView.findViewById(R.id.tv_place);
            degree = (TextView) itemView.findViewById(R.id.tv_degree);
            readStatusIcon = (ImageView) itemView.findViewById(R.id.iv_readstatus);
            readStatus = (TextView) itemView.findViewById(R.id.tv_readstatus);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Clicks before a listener is registered are ignored; the tag is the Integer
                    // stored by bindItem, unboxed to the position.
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(v,(int)v.getTag());
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }

}
