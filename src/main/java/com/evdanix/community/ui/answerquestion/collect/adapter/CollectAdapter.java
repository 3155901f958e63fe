/*
 * Shows a user's collected items as a list that mixes date header rows and content rows, all built
 * from one bean list. getItemViewType returns each bean's own type. onCreateViewHolder inflates
 * the header layout for type 1 and the content layout for any other value, and bindItem fills
 * whichever holder it is given. Content rows show the title and the time of day the item was
 * collected. Header rows show the collect date, or 今天 when that date is the current day.
 */
package com.evdanix.community.ui.answerquestion.collect.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.AnswerQuestionCollectBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.library.duia_utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;

/**
 * 收藏适配器
 */

public class CollectAdapter extends BaseRecyclerAdapter<AnswerQuestionCollectBean,RecyclerView.ViewHolder> {
    /**
     * Kept so the divider indent can be converted from dp to pixels.
     */
    private Context context;
    public CollectAdapter(Context context){
        super(context);
        this.context = context;
    }
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int pos) {
        // The bean is read once for both row kinds; header rows use only its collect time.
        final AnswerQuestionCollectBean bean = data.get(pos);
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.contentView.setText(bean.getTitle());
            // A content row shows only the time of day, since the header row above it carries the
            // date; a collect time of half past two in the afternoon shows as 14:30:00.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            String time = format.format(bean.getCollectTime());
            contentViewHolder.timeView.setText(time);
            // The content layout is shared with other lists, so the answer marker and the avatar
            // are hidden on every bind.
            contentViewHolder.answerView.setVisibility(View.GONE);
            contentViewHolder.avatarView.setVisibility(View.GONE);
            //处理分割线
            {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) contentViewHolder.dividerView.getLayoutParams();
                // If the next row is another content row (type 0), the divider is indented 15dp
                // from the left. If the next row is a date header or there is none, the divider
                // runs full width.
                if (pos < data.size() - 1 && data.get(pos + 1).getType() == 0) {
                    lp.setMargins(DensityUtils.dip2px(context, 15f), 0, 0, 0);//4个参数按顺序分别是左上右下
                } else {
                    lp.setMargins(0, 0, 0, 0);//4个参数按顺序分别是左上右下
                }
                // The params are set back so that the new margins take effect, including on a
                // recycled view.
                contentViewHolder.dividerView.setLayoutParams(lp);
            }
        } else if (holder instanceof DateViewHolder) {
            final DateViewHolder dateViewHolder = (DateViewHolder) holder;
            long millis = System.currentTimeMillis();   //获取当前时间戳
            // Both dates use the same pattern, so a plain string comparison decides whether the
            // item was collected today.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            final String todayDateStr = format.format(millis); //格式化时间戳
            String  currentDateStr = format.format(bean.getCollectTime());//当前条目的时间
            // An item collected earlier today shows 今天; one from an earlier day shows its own
            // yyyy-MM-dd text.
            dateViewHolder.dateView.setText(currentDateStr.equals(todayDateStr) ? "今天" : currentDateStr);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The value 1 must match the type that header beans carry; every other type, 0 included,
        // gets a content row.
        if (viewType == 1) {
            return new DateViewHolder(inflate(R.layout.item_post_title, parent));
        } else {
            return new ContentViewHolder(inflate(R.layout.item_post_questioncontent, parent));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is passed through unchanged, so the order of the data list decides where
        // headers appear.
        return data.get(position).getType();
    }

    /**
     * Holds the views of one content row, looked up once when the holder is created.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;
        public TextView answerView;
        public View dividerView;
        public SimpleDraweeView avatarView;
        public ContentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            answerView = (TextView) itemView.findViewById(R.id.tv_answer);
            dividerView = itemView.findViewById(R.id.bottomdivider);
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
