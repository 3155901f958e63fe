/*
 * Renders a mixed list of MySameQuestionBean rows, where each bean's adapterType picks either a
 * date header or a question row. getItemViewType returns that type, onCreateViewHolder inflates
 * the matching layout, and bindItem fills it from the shared data list. In mode 0, question rows
 * are checked against the VIP class ids read once at construction and against their close date,
 * and may get a tag image and a red dot. Other modes show no expiry tag and no red dot.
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
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.VipClassUtils;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public class SameQuestionAdapter extends BaseRecyclerAdapter<MySameQuestionBean,RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Zero switches on the expiry check and the red-dot logic in bindItem; any other value turns
     * both off.
     */
    private int mode;
    private List<String> classIds;

    public SameQuestionAdapter(Context context,int mode) {
        super(context);
        this.context=context;
        this.mode=mode;
        // The comma-separated VIP class ids are split once here, so ids that change after
        // construction are not seen by this adapter.
        classIds = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        MySameQuestionBean mySameQuestionBean=data.get(position);
        long createTime=mySameQuestionBean.getCreateTime();
        if(holder instanceof ContentHolder) {
            ContentHolder itemViewHolder=(ContentHolder)holder;
            itemViewHolder.contentText.setText(mySameQuestionBean.getTopicContent().getContent());
            // A row shows only the time of day, in the default time zone; formatDate supplies the
            // day for header rows.
            String timeStr=new SimpleDateFormat("HH:mm:ss").format(createTime);
            itemViewHolder.timeText.setText(timeStr);
            itemViewHolder.replyNumText.setText(mySameQuestionBean.getReplyNum()+"");
            // Both views are reset first because holders are recycled; a holder last used for a
            // tagged row would otherwise keep its tag.
            itemViewHolder.answerText.setVisibility(View.GONE);
            itemViewHolder.deleteTag.setVisibility(View.GONE);
            if(mySameQuestionBean.getDelType()==1){
                itemViewHolder.deleteTag.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context,itemViewHolder.deleteTag, ImageLoader.fromResource(R.drawable.yishanchu));
            }
            //处理过期的：班级不在列表中或已过截止时间
            if(mode==0) {
                // isInvalid starts true and is cleared only if some id in classIds equals the
                // bean's class id; a close date already passed sets it back. Example: a class that
                // is in the list but whose close date has passed is still treated as expired.
                boolean isInvalid=true;
                for(String classId:classIds){
                    if(classId.equals(mySameQuestionBean.getClassId())){
                        isInvalid=false;
                    }
                }
                if(System.currentTimeMillis()>mySameQuestionBean.getCloseDate()){
                    isInvalid=true;
                }
                // This image is loaded after the delete image, so a row that is both deleted and
                // expired ends up showing yiguoqi.
                if(isInvalid) {
                    itemViewHolder.deleteTag.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context,itemViewHolder.deleteTag,ImageLoader.fromResource(R.drawable.yiguoqi));
                }
            }
            //显示小红点
            if(mode==0) {
                // The red dot appears only when the tag is hidden, answerId is non-zero and
                // ansReadStatus is non-null; every branch sets the dot explicitly so recycled
                // holders are reset.
                if(itemViewHolder.deleteTag.getVisibility()!=View.VISIBLE) {
                    if(mySameQuestionBean.getAnswerId()!=0&&mySameQuestionBean.getAnsReadStatus()!=null) {
                        itemViewHolder.redDot.setVisibility(View.VISIBLE);
                    }else{
                        itemViewHolder.redDot.setVisibility(View.GONE);
                    }
                }else{
                    itemViewHolder.redDot.setVisibility(View.GONE);
                }
            }else{
                itemViewHolder.redDot.setVisibility(View.GONE);
            }
            //分割线
            if(position<data.size()-1) {
                // The last row is skipped because position+1 would be out of range. If the next
                // row is a question (type 0), the divider is inset 15dp from the left; if the next
                // row is a header, the divider spans the full width.
                ConstraintLayout.LayoutParams layoutParams=(ConstraintLayout.LayoutParams)itemViewHolder.bottomDivider.getLayoutParams();
                if(data.get(position+1).getAdapterType()==0){
                    layoutParams.setMargins(DensityUtils.dip2px(context,15),0,0,0);
                }else{
                    layoutParams.setMargins(0,0,0,0);
                }
                itemViewHolder.bottomDivider.setLayoutParams(layoutParams);
            }
        }else if(holder instanceof DateHeaderHolder) {
            DateHeaderHolder itemViewHolder=(DateHeaderHolder)holder;
            String date=formatDate(mySameQuestionBean);
            // The two dates are compared as yyyy-MM-dd strings, so a header created at any time on
            // the current calendar day shows 今天.
            String now=new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
            if(date.equals(now)){
                date="今天";
            }
            itemViewHolder.timeText.setText(date);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gives a date header; every other value, including 0, gives a question row.
        if(viewType==1) {
            return new DateHeaderHolder(inflate(R.layout.item_post_title, parent));
        }else{
            return new ContentHolder(inflate(R.layout.item_post_questioncontent, parent));
        }
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        public TextView contentText,timeText,replyNumText,answerText;
        public SimpleDraweeView deleteTag;
        public View bottomDivider;
        public ImageView redDot;
        public ContentHolder(View itemView) {
            super(itemView);
            contentText=(TextView)itemView.findViewById(R.id.tv_content);
            timeText=(TextView)itemView.findViewById(R.id.tv_time);
            replyNumText=(TextView)itemView.findViewById(R.id.tv_replynum);
            answerText=(TextView)itemView.findViewById(R.id.tv_answer);
            deleteTag=(SimpleDraweeView)itemView.findViewById(R.id.sv_delete);
            bottomDivider=itemView.findViewById(R.id.bottomdivider);
            redDot=(ImageView)itemView.findViewById(R.id.iv_reddot);
        }
    }

    public class DateHeaderHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        public DateHeaderHolder(View itemView) {
            super(itemView);
            timeText=(TextView)itemView.findViewById(R.id.tv_datetime);
        }
    }

    /**
     * Uses the same yyyy-MM-dd pattern as the current-date string in bindItem, so the two strings
     * can be compared with equals.
     */
    public String formatDate(MySameQuestionBean bean){
        long createTime=bean.getCreateTime();
        String formatDate=new SimpleDateFormat("yyyy-MM-dd").format(createTime);
        return formatDate;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own adapterType drives both holder creation and the instanceof branch in
        // bindItem.
        return data.get(position).getAdapterType();
    }
}
