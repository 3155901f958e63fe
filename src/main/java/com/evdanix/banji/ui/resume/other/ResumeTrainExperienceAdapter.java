/*
 * ListView adapter that shows training experiences as checkable rows, where a tap on a row flips
 * that bean's check flag. Rows are recycled through a view holder kept in the view's tag. Each
 * getView rebinds the icon, title and date range from the bean at that position and sets a new
 * click listener. The adapter keeps the caller's list reference, so check changes are seen by
 * whoever holds the same list, as ResumeImportDialog does when it filters checked items.
 */
package com.evdanix.banji.ui.resume.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;

import duia.duiaapp.core.utils.DateUtils;

import java.util.List;

public class ResumeTrainExperienceAdapter extends BaseAdapter {

    Context context;
    List<ResumeTrainExperienceBean> trainList;

    public ResumeTrainExperienceAdapter(Context context,List<ResumeTrainExperienceBean> trainList){
        this.context = context;
        this.trainList = trainList;
    }

    @Override
    public int getCount() {
        return trainList.size();
    }

    @Override
    public Object getItem(int position) {
        return trainList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ResumeTrainExperienceViewHolder holder = null;
        // A null view means a new row is inflated and its holder attached. Otherwise the holder
        // saved in the tag is reused, so findViewById is not repeated on every bind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate( R.layout.item_resume_trainexperience, viewGroup, false);
            holder = new ResumeTrainExperienceViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ResumeTrainExperienceViewHolder) view.getTag();
        }

        final ResumeTrainExperienceBean bean = trainList.get(position);
        // The icon is set in both branches because a recycled row would otherwise keep the
        // previous bean's state.
        if(bean.getCheck()){
            holder.checkIcon.setImageResource(R.drawable.v4_0_resume_dh);
        }else{
            holder.checkIcon.setImageResource(R.drawable.v4_0_resume_yq);
        }

        holder.title.setText(bean.getTitle());
        // Both dates use the year.month pattern, so a row reads, for example, 2019.03 - 2020.06.
        String startDate = DateUtils.formatDate(bean.getStartDate(), "yyyy.MM");
        String endDate = DateUtils.formatDate(bean.getEndDate(), "yyyy.MM");
        holder.date.setText(startDate+" - "+ endDate);
        // A new listener is set on each bind so a recycled row toggles the bean now at this
        // position. notifyDataSetChanged then rebinds the rows so the icon follows the flag.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean.getCheck()){
                    bean.setCheck(false);
                }else{
                    bean.setCheck(true);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Caches the four child views of item_resume_trainexperience. The date text goes in tv_data.
     */
    class ResumeTrainExperienceViewHolder{
        TextView title;
        TextView date;
        ImageView checkIcon;
        RelativeLayout contentLayout;

        public ResumeTrainExperienceViewHolder(View view){
            title = (TextView)view.findViewById(R.id.tv_title);
            date = (TextView)view.findViewById(R.id.tv_data);
            checkIcon = (ImageView)view.findViewById(R.id.iv_check);
            contentLayout = (RelativeLayout)view.findViewById(R.id.rl_content_layout);
        }
    }

}
