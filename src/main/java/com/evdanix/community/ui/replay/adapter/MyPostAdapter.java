/*
 * Binds a user's posts list in which date headers (type 1) are interleaved with content rows
 * (other types). The row's layout depends on postType: type 3 shows the title with the answer
 * label hidden, and type 1 shows the topic content with the label visible. Each row also shows the
 * time, reply count and answered label. A marker image appears for deleted posts or, in mode 0,
 * for expired classes. A red dot appears only for type 1 in mode 0, when no marker shows and the
 * answer checks pass.
 */
package com.evdanix.community.ui.replay.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.VipClassUtils;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * 描述 我的发帖适配器
 */

public class MyPostAdapter extends BaseRecyclerAdapter<MyPostBean, RecyclerView.ViewHolder> {

    //根据不同类型设置不同的文本数据
    //    1：我的提问 2：我的同问 3：我的帖子
    private int postType = 3;

    private Context context;
    /**
     * Only mode 0 runs the class-expiry check and can show the red dot.
     */
    private int mode;
    /**
     * Built once in the constructor from the comma-separated VipClassUtils.getVipClassIds()
     * string, so later changes there are not seen here.
     */
    private List<String> classIds;

    public MyPostAdapter(Context context, int postType, int mode) {
        super(context);
        this.postType = postType;
        this.context = context;
        this.mode = mode;
        classIds = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        final MyPostBean bean = data.get(position);
        long createTime = bean.getCreateTime();
        if (holder instanceof MyPostContentHolder) {
            final MyPostContentHolder contentHolder = (MyPostContentHolder) holder;
            if (postType == 3) {
                contentHolder.contentView.setText(bean.getTitle());
                contentHolder.answerView.setVisibility(View.GONE);
            } else if (postType == 1) {
                contentHolder.contentView.setText(bean.getTopicContent().getContent());
                contentHolder.answerView.setVisibility(View.VISIBLE);
            }

            String time = new SimpleDateFormat("HH:mm:ss").format(createTime);
            contentHolder.timeView.setText(time);
            // Appending "" turns the count into a String; a bare int passed to setText would be
            // taken as a string resource id.
            contentHolder.replyNumView.setText(bean.getReplyNum() + "");
//            封帖判断
            contentHolder.deleteView.setVisibility(View.GONE);
            // A non-zero answer id marks the question answered; the label text is set for every
            // post type, though only type 1 makes it visible here.
            if (bean.getAnswerId() != 0) {
                contentHolder.answerView.setText("已回答");
            } else {
                contentHolder.answerView.setText("未回答");
            }
            // deleteView was reset to GONE just above so a recycled holder drops its old marker;
            // delType 1 then shows the yishanchu image.
            if (bean.getDelType() == 1) {
//                已删除
                contentHolder.deleteView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, contentHolder.deleteView, ImageLoader.getResourceUri(R.drawable.yishanchu));
            }
            if (mode == 0) {

//            课程过期判断
                boolean isOver = true;
                // Ids are compared as strings, so the bean's class id is turned into text first;
                // any match clears isOver, which otherwise stays true.
                for (String classId : classIds) {
                    if (classId.equals(String.valueOf(bean.getClassId()))) {
                        isOver = false;
                    }
                }
                long sysTime = System.currentTimeMillis();
                // A passed close date marks the row expired even for a listed class, e.g.
                // closeDate 1000 with the clock at 2000.
                if (sysTime > bean.getCloseDate()) {
                    isOver = true;
                }
                // Shares deleteView with the deleted marker; when both apply, the expiry load is
                // issued second.
                if (isOver) {
                    contentHolder.deleteView.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, contentHolder.deleteView, ImageLoader.getResourceUri(R.drawable.yiguoqi));
                }
            }

            // 已回答且未被标记删除或过期时显示红点
            if (postType == 1 && mode == 0 ){
                // This reads the deleteView visibility set by the deleted and expiry checks, so it
                // must stay after them; a row showing a marker never shows the dot.
                if (contentHolder.deleteView.getVisibility() == View.VISIBLE) {
                    contentHolder.redDotView.setVisibility(View.GONE);
                }else {
                    // Both a non-zero answer id and a non-null read status are required, e.g.
                    // answerId 5 with a null read status leaves the dot hidden.
                    if (bean.getAnswerId() != 0 && bean.getAnsReadStatus() != null) {
                        contentHolder.redDotView.setVisibility(View.VISIBLE);
                    }else {
                        contentHolder.redDotView.setVisibility(View.GONE);
                    }
                }
            }else {
                // Every branch sets the dot's visibility explicitly, so a recycled holder never
                // carries a dot over from another row.
                contentHolder.redDotView.setVisibility(View.GONE);
            }


            // A following content row (type 0) gives a 15dp left divider inset, while a following
            // header or the end of the list gives a flush divider, e.g. for [header, row, header]
            // the row is flush.
            if (position < data.size() - 1) {
                //设置分割线
                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) contentHolder.dividerView.getLayoutParams();
                MyPostBean nextData = data.get(position + 1);
                if (nextData.getType() == 0) {
                    dividerParams.setMargins(DensityUtils.dp2px(context, 15), 0, 0, 0);
                } else {
                    dividerParams.setMargins(0, 0, 0, 0);
                }
                contentHolder.dividerView.setLayoutParams(dividerParams);
            } else {
                ConstraintLayout.LayoutParams dividerParams = (ConstraintLayout.LayoutParams) contentHolder.dividerView.getLayoutParams();
                dividerParams.setMargins(0, 0, 0, 0);
                contentHolder.dividerView.setLayoutParams(dividerParams);
            }
        } else if (holder instanceof MyPostDateHolder) {
            MyPostDateHolder dateHolder = (MyPostDateHolder) holder;
            String date = formatDate(bean);
            long sysTime = System.currentTimeMillis();
            // Today's date in the same yyyy-MM-dd form is replaced by 今天; any other day shows the
            // date itself.
            if (date.equals(new SimpleDateFormat("yyyy-MM-dd").format(sysTime))) {
                date = "今天";
            }
            dateHolder.dateView.setText(date);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a date header; any other value builds a row from
        // item_post_questioncontent.
        if (viewType == 1) {
            return new MyPostAdapter.MyPostDateHolder(inflate(R.layout.item_post_title, parent));
        } else {
            return new MyPostAdapter.MyPostContentHolder(inflate(R.layout.item_post_questioncontent, parent));
        }
    }

    /**
     * Returns the create time's calendar day as yyyy-MM-dd, in the default time zone.
     */
    public String formatDate(MyPostBean bean) {
        long createTime = bean.getCreateTime();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(createTime);
        return date;
    }

    public class MyPostDateHolder extends RecyclerView.ViewHolder {
        private TextView dateView;

        public MyPostDateHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_datetime);
        }
    }

    public class MyPostContentHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;
        public TextView replyNumView;
        public SimpleDraweeView deleteView;
        public View dividerView;
        public TextView answerView;
        public ImageView redDotView;

        public MyPostContentHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            replyNumView = itemView.findViewById(R.id.tv_replynum);
            deleteView = itemView.findViewById(R.id.sv_delete);
            dividerView = itemView.findViewById(R.id.bottomdivider);
            answerView = itemView.findViewById(R.id.tv_answer);
            redDotView = itemView.findViewById(R.id.iv_reddot);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type picks the holder, so header beans must be placed in data where
        // headings belong.
        return data.get(position).getType();
    }
}
