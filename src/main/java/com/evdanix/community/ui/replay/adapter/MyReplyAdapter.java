/*
 * Binds the user's replies list, in which date headers (type 1) are interleaved with content rows
 * (other types). A content row shows the reply text and the replied topic's title when its topic
 * type is 0, or its content otherwise. It also shows the HH:mm:ss creation time and a marker image
 * for deleted replies. In mode 0, the marker also shows for classes outside the VIP id list or
 * past their close date. Divider insets depend on the next row, and headers show 今天 for today.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.VipClassUtils;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 描述 我的回复适配器
 */

public class MyReplyAdapter extends BaseRecyclerAdapter<MyReplyBean,RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Only mode 0 runs the class-expiry check in bindItem.
     */
    private int mode;
    /**
     * Split from VipClassUtils.getVipClassIds() once in the constructor, so later changes to that
     * source are not seen.
     */
    private List<String> classIds;

    public MyReplyAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        classIds = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        final MyReplyBean bean = data.get(position);
        long createTime = bean.getCreateTime();
        if (holder instanceof MyReplyContentHolder) {
            final MyReplyContentHolder contentHolder = (MyReplyContentHolder) holder;
            contentHolder.contentView.setText(bean.getContent());
            // Topic type 0 uses the topic title as the heading line; any other value uses the
            // topic content.
            if (bean.getTopicType() == 0) {
                contentHolder.replyTitleView.setText(bean.getTopicTitle());
            } else {
                contentHolder.replyTitleView.setText(bean.getTopicContent());
            }
            String time = new SimpleDateFormat("HH:mm:ss").format(createTime);
            contentHolder.timeView.setText(time);
            // Reset on every bind because holders are recycled; delType 1 then shows the yishanchu
            // image.
            contentHolder.deleteView.setVisibility(View.GONE);
            if (bean.getDelType() == 1) {
//                已删除
                contentHolder.deleteView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context,contentHolder.deleteView, ImageLoader.getResourceUri(R.drawable.yishanchu));
            }
            if (mode == 0) {
//              课程过期判断
                boolean isOver = true;
                // isOver starts true and is cleared only by an entry equal to the bean's class id,
                // so an unlisted class counts as expired.
                for (String classId : classIds) {
                    if (classId.equals(bean.getClassId())) {
                        isOver = false;
                    }
                }
                long sysTime = System.currentTimeMillis();
                // A passed close date forces expiry regardless of the list, e.g. closeDate 1000
                // with the clock at 2000.
                if (sysTime > bean.getCloseDate()) {
                    isOver = true;
                }
                // Shares deleteView with the deleted marker; when both apply, this load is issued
                // second.
                if (isOver) {
                    contentHolder.deleteView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context,contentHolder.deleteView,ImageLoader.getResourceUri(R.drawable.yiguoqi));
                }
            }

            // The next row decides the divider: a content row (type 0) gives a 15dp left inset and
            // a header gives none, e.g. for [header, row, row] the first row is inset and the last
            // is flush.
            if (position < data.size() - 1) {
                //设置分割线
                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) contentHolder.dividerView.getLayoutParams();
                MyReplyBean nextData = data.get(position + 1);
                if (nextData.getType() == 0){
                    dividerParams.setMargins(DensityUtils.dp2px(context, 15), 0, 0, 0);
                }else {
                    dividerParams.setMargins(0, 0, 0, 0);
                }
                contentHolder.dividerView.setLayoutParams(dividerParams);
            } else {
                // The last row is reset to flush, so an inset left on a recycled holder does not
                // remain.
                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) contentHolder.dividerView.getLayoutParams();
                dividerParams.setMargins(0, 0, 0, 0);
                contentHolder.dividerView.setLayoutParams(dividerParams);
            }
        } else if (holder instanceof MyReplyDateHolder) {
            MyReplyDateHolder dateHolder = (MyReplyDateHolder) holder;
            String date = formatDate(bean);
            long sysTime = System.currentTimeMillis();
            // Both sides are yyyy-MM-dd in the default time zone, so a reply made earlier today
            // shows 今天.
            if (date.equals(new SimpleDateFormat("yyyy-MM-dd").format(sysTime))) {
                date = "今天";
            }
            dateHolder.dateView.setText(date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a header from item_post_title; every other value builds a content row.
        if (viewType == 1) {
            return new MyReplyDateHolder(inflate(R.layout.item_post_title, parent));
        } else {
            return new MyReplyContentHolder(inflate(R.layout.item_post_content, parent));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type drives onCreateViewHolder, so header beans must sit in data before the
        // rows they head.
        return data.get(position).getType();
    }

    /**
     * Returns the creation day as yyyy-MM-dd, used for header text and the today check.
     */
    public String formatDate(MyReplyBean bean) {
        long createTime = bean.getCreateTime();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(createTime);
        return date;
    }

    public class MyReplyDateHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        public MyReplyDateHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_datetime);
        }
    }

    public class MyReplyContentHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;
        public TextView replyTitleView;
        public SimpleDraweeView deleteView;
        public View dividerView;

        public MyReplyContentHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            replyTitleView = itemView.findViewById(R.id.tv_replytitle);
            deleteView = itemView.findViewById(R.id.sv_delete);
            dividerView = itemView.findViewById(R.id.bottomdivider);
        }
    }
}
