/*
 * Binds the list of replies addressed to the user, in which date headers (type 1) are interleaved
 * with content rows (other types). A content row shows the reply and the replied topic's title for
 * topic type 0, or its content otherwise. It also shows the time and a marker for deleted replies
 * or, in mode 0, for expired classes. getItemViewType, onCreateViewHolder and bindItem all key off
 * each bean's own type. Dividers are inset when another content row follows.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.ReplyMeBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.VipClassUtils;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 描述 回复我的适配器
 */

public class ReplyMeAdapter extends BaseRecyclerAdapter<ReplyMeBean,RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Only mode 0 runs the class-expiry check.
     */
    private int mode;
    /**
     * Built once in the constructor from the comma-separated VIP class id string, so this adapter
     * never sees later changes to it.
     */
    private List<String> classIds;

    public ReplyMeAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        classIds = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        final ReplyMeBean bean = data.get(position);
        long createTime = bean.getCreateTime();
        if (holder instanceof ReplyMeContentHolder) {
            final ReplyMeContentHolder contentHolder = (ReplyMeContentHolder) holder;

            contentHolder.contentView.setText(bean.getContent());
            // Topic type 0 shows the topic title as the heading line; any other value shows the
            // topic content.
            if ( bean.getTopicType() == 0 ){
                contentHolder.replyTitleView.setText(bean.getTopicTitle());
            }else {
                contentHolder.replyTitleView.setText(bean.getTopicContent());
            }
            String time = new SimpleDateFormat("HH:mm:ss").format(createTime);
            contentHolder.timeView.setText(time);
//            已删除判断
            contentHolder.deleteView.setVisibility(View.GONE);
            // deleteView was hidden just above so a recycled holder drops its old marker before
            // delType 1 shows the yishanchu image.
            if (bean.getDelType() == 1) {
                contentHolder.deleteView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context,contentHolder.deleteView, ImageLoader.getResourceUri(R.drawable.yishanchu));
            }
            if (mode == 0) {

//            课程过期判断
                boolean isOver = true;
                // isOver begins true and only an equal entry in classIds clears it, so a class
                // absent from the list is treated as expired.
                for (String classId : classIds) {
                    if (classId.equals(bean.getClassId())) {
                        isOver = false;
                    }
                }
                long sysTime = System.currentTimeMillis();
                // An elapsed close date sets isOver again, e.g. closeDate 1000 with the clock at
                // 2000 marks even a listed class.
                if (sysTime > bean.getCloseDate()) {
                    isOver = true;
                }
                // The expiry image uses the same deleteView as the deleted marker; when both
                // apply, the expiry load is issued second.
                if (isOver) {
                    contentHolder.deleteView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context,contentHolder.deleteView,ImageLoader.getResourceUri(R.drawable.yiguoqi));
                }
            }
            // If the next entry is a content row (type 0), the divider gets a 15dp left inset; a
            // following header or the end of the list gives a flush divider, e.g. for [header,
            // row, header, row] both rows are flush.
            if (position < data.size() - 1) {
                //设置分割线
                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) contentHolder.dividerView.getLayoutParams();
                ReplyMeBean nextData = data.get(position + 1);
                if (nextData.getType() == 0){
                    dividerParams.setMargins(DensityUtils.dp2px(context, 15), 0, 0, 0);
                }else {
                    dividerParams.setMargins(0, 0, 0, 0);
                }
                // Assigning the params back makes the view apply the new margins.
                contentHolder.dividerView.setLayoutParams(dividerParams);
            } else {
                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) contentHolder.dividerView.getLayoutParams();
                dividerParams.setMargins(0, 0, 0, 0);
                contentHolder.dividerView.setLayoutParams(dividerParams);
            }
        } else if (holder instanceof ReplyMeDateHolder) {
            ReplyMeDateHolder dateHolder = (ReplyMeDateHolder) holder;
            String date = formatDate(bean);
            long sysTime = System.currentTimeMillis();
            // A header whose yyyy-MM-dd date equals today's in the default time zone reads 今天.
            if (date.equals(new SimpleDateFormat("yyyy-MM-dd").format(sysTime))) {
                date = "今天";
            }
            dateHolder.dateView.setText(date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a date header; any other value builds a content row from
        // item_post_content.
        if (viewType == 1) {
            return new ReplyMeAdapter.ReplyMeDateHolder(inflate(R.layout.item_post_title, parent));
        } else {
            return new ReplyMeAdapter.ReplyMeContentHolder(inflate(R.layout.item_post_content, parent));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The holder type comes from each bean, so data must hold type 1 beans where headings
        // belong.
        return data.get(position).getType();
    }

    /**
     * Returns the creation day as yyyy-MM-dd for the header text and the today check.
     */
    public String formatDate(ReplyMeBean bean) {
        long createTime = bean.getCreateTime();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(createTime);
        return date;
    }

    public class ReplyMeDateHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        public ReplyMeDateHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_datetime);
        }
    }

    public class ReplyMeContentHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;
        public TextView replyTitleView;
        public SimpleDraweeView deleteView;
        public View dividerView;
        public TextView replayView;

        public ReplyMeContentHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            replyTitleView = itemView.findViewById(R.id.tv_replytitle);
            deleteView = itemView.findViewById(R.id.sv_delete);
            dividerView = itemView.findViewById(R.id.bottomdivider);
            replayView = itemView.findViewById(R.id.tv_replay);
        }
    }
}
