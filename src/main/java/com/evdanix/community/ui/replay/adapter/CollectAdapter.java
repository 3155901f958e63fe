/*
 * Binds a collected-posts list to a RecyclerView. Date headers (type 1) and content rows (any
 * other type) are interleaved in data itself. getItemViewType reads each bean's type,
 * onCreateViewHolder inflates the matching holder, and bindItem fills it. A content row shows the
 * title, or the topic content when the title is empty, plus the collect time. It shows a marker
 * image when the post is deleted or, in mode 0, when its class is expired. Its divider inset
 * depends on the row that follows.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.VipClassUtils;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 描述 收藏帖子适配器
 */

public class CollectAdapter  extends BaseRecyclerAdapter<CollectBean,RecyclerView.ViewHolder> {

    /**
     * Only mode 0 runs the class-expiry check in bindItem; any other value skips it.
     */
    private int mode;

    private Context context;
    /**
     * Read once in the constructor by splitting VipClassUtils.getVipClassIds() on commas, so later
     * changes to that source are not seen by this adapter instance.
     */
    private List<String> classIds;

    public CollectAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        classIds = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        final CollectBean bean = data.get(position);
        // Taken as epoch milliseconds by SimpleDateFormat; content rows show it as HH:mm:ss in the
        // device's default time zone.
        long createTime = bean.getCollectTime();
        if (holder instanceof CollectContentHolder) {
            final CollectContentHolder contentHolder = (CollectContentHolder) holder;

            // TextUtils.isEmpty treats null and "" alike, so any such title falls back to the
            // topic content, and getTopicContent() must then be non-null.
            if (TextUtils.isEmpty(bean.getTitle())) {
                contentHolder.contentView.setText(bean.getTopicContent().getContent());
            } else {
                contentHolder.contentView.setText(bean.getTitle());
            }
            // Hidden on every bind, so collected rows never show this view.
            contentHolder.replayView.setVisibility(View.GONE);
            String time = new SimpleDateFormat("HH:mm:ss").format(createTime);
            contentHolder.timeView.setText(time);
//            封帖判断
            contentHolder.deleteView.setVisibility(View.GONE);
            // deleteView was reset to GONE just above because holders are recycled, so a row never
            // keeps the marker of the post it showed before; delType 1 then shows the yishanchu
            // image.
            if (bean.getDelType() == 1) {
//                已删除
                contentHolder.deleteView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context,contentHolder.deleteView, ImageLoader.getResourceUri(R.drawable.yishanchu));
            }
            if (mode == 0) {

//            课程过期判断
                boolean isOver = true;
                // isOver starts true and is cleared only when the bean's class id equals an entry
                // of classIds, so a class missing from the list counts as expired.
                for (String classId : classIds) {
                    if (classId.equals(bean.getClassId())) {
                        isOver = false;
                    }
                }
                long sysTime = System.currentTimeMillis();
                // A close date already passed forces expiry even for a listed class, e.g.
                // closeDate 1000 with the clock at 2000 gives isOver true.
                if (sysTime > bean.getCloseDate()) {
                    isOver = true;
                }
                // The expiry image shares deleteView with the deleted marker; when both apply,
                // this load is issued second.
                if (isOver) {
                    contentHolder.deleteView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context,contentHolder.deleteView,ImageLoader.getResourceUri(R.drawable.yiguoqi));
                }
            }

            // A following content row (type 0) gives a 15dp left inset, while a following header
            // gives a flush divider. For [header, row, row, header, row], the row at index 1 is
            // inset and the rows at 2 and 4 are flush, the last because it has no next entry.
            if (position < data.size() - 1) {
                //设置分割线
                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) contentHolder.dividerView.getLayoutParams();
                CollectBean nextData = data.get(position + 1);
                if (nextData.getType() == 0){
                    dividerParams.setMargins(DensityUtils.dp2px(context, 15), 0, 0, 0);
                }else {
                    dividerParams.setMargins(0, 0, 0, 0);
                }
                // Setting the params back makes the view apply the changed margins.
                contentHolder.dividerView.setLayoutParams(dividerParams);
            } else {
                // The last row is reset to flush too, so a recycled holder that was inset
                // elsewhere does not keep its margin.
                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) contentHolder.dividerView.getLayoutParams();
                dividerParams.setMargins(0, 0, 0, 0);
                contentHolder.dividerView.setLayoutParams(dividerParams);
            }
        } else if (holder instanceof CollectDateHolder) {
            CollectDateHolder dateHolder = (CollectDateHolder) holder;
            String date = formatDate(bean);
            long sysTime = System.currentTimeMillis();


            // The header's yyyy-MM-dd string is compared with today's in the default time zone,
            // and a match shows 今天 instead of the date.
            if (date.equals(new SimpleDateFormat("yyyy-MM-dd").format(sysTime))) {
                date = "今天";
            }
            dateHolder.dateView.setText(date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a date header; every other value, 0 included, builds a content row.
        if (viewType == 1) {
            return new CollectAdapter.CollectDateHolder(inflate(R.layout.item_post_title, parent));
        } else {
            return new CollectAdapter.CollectContentHolder(inflate(R.layout.item_post_content, parent));
        }
    }

    /**
     * Returns the calendar day of the collect time as yyyy-MM-dd, used both as header text and for
     * the today check.
     */
    public String formatDate(CollectBean bean) {
        long createTime = bean.getCollectTime();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(createTime);
        return date;
    }

    public class CollectDateHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        public CollectDateHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * Views of one inflated item_post_content row, looked up once so each bind skips the
     * findViewById calls.
     */
    public class CollectContentHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;
        public TextView replyTitleView;
        public TextView replyNumView;
        public SimpleDraweeView deleteView;
        public TextView replayView;
        public View dividerView;

        public CollectContentHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            replyTitleView = itemView.findViewById(R.id.tv_replytitle);
            replyNumView = itemView.findViewById(R.id.tv_replynum);
            deleteView = itemView.findViewById(R.id.sv_delete);
            replayView = itemView.findViewById(R.id.tv_replay);
            dividerView = itemView.findViewById(R.id.bottomdivider);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type selects the holder, so data must contain type 1 beans wherever a
        // date heading should appear.
        return data.get(position).getType();
    }
}
