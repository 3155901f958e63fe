/*
 * Shows a user's posts as a list that mixes date header rows and post rows, all read from one
 * MyTopicBean list. Each bean's type picks the row kind: 1 is a header and any other value is a
 * post row. Post rows show the title, the date text and the reply count. Headers show that same
 * date text, or 今天 when it equals the current date in yyyy-MM-dd form. The divider under a post
 * row is indented only when another post row follows.
 */
package com.evdanix.community.ui.answerquestion.tie.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.ui.answerquestion.entity.MyTopicBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.DensityUtils;

import java.text.SimpleDateFormat;

/**
 * 帖子适配器
 */

public class TieAdapter extends BaseRecyclerAdapter<MyTopicBean, RecyclerView.ViewHolder> {
    /**
     * Kept so the divider indent can be converted from dp to pixels.
     */
    private Context context;
    public TieAdapter(Context context){
        super(context);
        this.context = context;
    }
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int pos) {
        final MyTopicBean bean = data.get(pos);
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.contentView.setText(bean.getMyTopic().getTitle());
            // The date string is shown exactly as received, with no parsing or reformatting.
            contentViewHolder.timeView.setText(bean.getMyTopic().getDate());
            // Concatenating with an empty string turns the count into text, because setText with
            // an int would be read as a string resource id.
            contentViewHolder.replyNumView.setText(""+bean.getMyTopic().getReplyNum());
            // The shared content layout's answer marker is hidden on every bind; this holder has
            // no avatar.
            contentViewHolder.answerView.setVisibility(View.GONE);
            //处理分割线
            if (pos < data.size() - 1) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) contentViewHolder.dividerView.getLayoutParams();
                // A following post row (type 0) gives an indented divider of 15dp; a following
                // header gives a full-width one.
                if (data.get(pos + 1).getType() == 0) {
                    lp.setMargins(DensityUtils.dip2px(context, 15f), 0, 0, 0);//4个参数按顺序分别是左上右下
                } else {
                    lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
                }
                contentViewHolder.dividerView.setLayoutParams(lp);
            } else {
                // The last row has no successor, so its divider always spans the full width.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) contentViewHolder.dividerView.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
                contentViewHolder.dividerView.setLayoutParams(lp);
            }
        } else if (holder instanceof DateViewHolder) {
            final DateViewHolder dateViewHolder = (DateViewHolder) holder;
            String date = bean.getMyTopic().getDate();
            long millis = System.currentTimeMillis();   //获取当前时间戳
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            final String todayDateStr = format.format(millis); //格式化时间戳
            // 今天 appears only when the date text is exactly in yyyy-MM-dd form and matches today;
            // any other form is shown as is.
            dateViewHolder.dateView.setText(date.equals(todayDateStr) ? "今天" : date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The value 1 must match the type that header beans carry; every other type gets a post
        // row.
        if (viewType == 1) {
            return new DateViewHolder(inflate(R.layout.item_post_title, parent));
        } else {
            return new ContentViewHolder(inflate(R.layout.item_post_questioncontent, parent));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type decides the row kind, so the data list sets where headers appear.
        return data.get(position).getType();
    }
    /**
     * Holds the views of one post row, looked up once when the holder is created.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView; //标题
        public TextView timeView; //时间
        public TextView  replyNumView; //回复条数
        public TextView answerView; //'答'标识
        public View dividerView; //底部的分割线
        public ContentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            replyNumView = (TextView) itemView.findViewById(R.id.tv_replynum);
            answerView = (TextView) itemView.findViewById(R.id.tv_answer); //'答'标识
            dividerView = itemView.findViewById(R.id.bottomdivider);
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        public DateViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_datetime);
        }
    }
}
