/*
 * Shows a user's replies as a list that mixes date header rows and reply rows, both built from one
 * bean list. Each bean's full reply time is split on a space. The reply row shows the time part,
 * and the header shows the date part, or 今天 when that date equals the current date in yyyy-MM-dd
 * form. Row kinds come from each bean's type: 1 is a header and any other value is a reply row.
 */
package com.evdanix.community.ui.answerquestion.reply.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.AnswerQuestionReplyBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

/**
 * 回复适配器
 */

public class ReplyAdapter extends BaseRecyclerAdapter<AnswerQuestionReplyBean, RecyclerView.ViewHolder> {
    /**
     * Kept so the divider indent can be converted from dp to pixels.
     */
    private Context context;
    public ReplyAdapter(Context context){
        super(context);
        this.context = context;
    }
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int pos) {
        final AnswerQuestionReplyBean bean = data.get(pos);
        if (holder instanceof ReplyViewHolder) {
            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
            replyViewHolder.contentView.setText(bean.getReplyContent());
            String fullReplyTimeStr =  bean.getFullReplyTime();
            // The full reply time is expected as a date and a time joined by one space, so "D T"
            // splits into [D, T].
            String[] times = fullReplyTimeStr.split(" "); //AAA BBB格式的通过空格分隔开
            // With no space, or with more than one, the length is not 2 and the time text is not
            // set in this bind.
            if(times.length==2) { //times[0]为日期,times[1]为时间
                replyViewHolder.timeView.setText(times[1]);
            }
            // The shared content layout's answer marker and avatar are hidden on every bind.
            replyViewHolder.answerView.setVisibility(View.GONE);
            replyViewHolder.avatarView.setVisibility(View.GONE); //隐藏头像
            //处理分割线
            if (pos < data.size() - 1) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) replyViewHolder.dividerView.getLayoutParams();
                // A following reply row (type 0) gives an indented divider of 15dp; a following
                // header gives a full-width one.
                if (data.get(pos + 1).getType() == 0) {
                    lp.setMargins(DensityUtils.dip2px(context, 15f), 0, 0, 0);//4个参数按顺序分别是左上右下
                } else {
                    lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
                }
                replyViewHolder.dividerView.setLayoutParams(lp);
            } else {
                // The last row has no successor, so its divider always spans the full width.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) replyViewHolder.dividerView.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
                replyViewHolder.dividerView.setLayoutParams(lp);
            }
        } else if (holder instanceof DateViewHolder) {
            final DateViewHolder dateViewHolder = (DateViewHolder) holder;
            String fullReplyTimeStr =  bean.getFullReplyTime();
            String[] times = fullReplyTimeStr.split(" "); //AAA BBB格式的通过空格分隔开
            // Starts empty, so a time string that does not split into exactly two parts gives a
            // blank header instead of failing.
            String datetime = "";
            if(times.length==2){
                datetime = times[0];
            }
            long millis = System.currentTimeMillis();   //获取当前时间戳
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            final String todayDateStr = format.format(millis); //格式化时间戳
            // The header shows 今天 only when the date part is written exactly as yyyy-MM-dd and
            // matches today.
            dateViewHolder.dateView.setText(datetime.equals(todayDateStr) ? "今天" : datetime);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The value 1 must match the type that header beans carry; every other type gets a reply
        // row.
        if (viewType == 1) {
            return new DateViewHolder(inflate(R.layout.item_post_title, parent));
        } else {
            return new ReplyViewHolder(inflate(R.layout.item_post_questioncontent, parent));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type decides the row kind, so the data list sets where headers appear.
        return data.get(position).getType();
    }
    /**
     * Holds the views of one reply row, looked up once when the holder is created.
     */
    public class ReplyViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView; //咨询的内容
        public TextView timeView; //时间
        public TextView replyTitleView; //回复标题
        public TextView answerView; //'答'标识
        public View dividerView; //底部的分割线
        public SimpleDraweeView avatarView; //头像
        public ReplyViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            replyTitleView = (TextView) itemView.findViewById(R.id.tv_replytitle);
            dividerView = itemView.findViewById(R.id.bottomdivider);
            answerView = (TextView) itemView.findViewById(R.id.tv_answer); //'答'标识
            avatarView = (SimpleDraweeView)itemView.findViewById(R.id.simpleDraweeView2);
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
