/*
 * Binds one of four kinds of learning records into a RecyclerView: the constructor's viewType
 * picks which of the four lists is filled, and every later call branches on that same field.
 * onCreateViewHolder inflates one shared row layout. onBindViewHolder fills the row's icon and
 * three text lines from the bean at that position, and getItemCount reads the size of the chosen
 * list. A tap on a row posts a TaggedValue holding the bean and the same viewType number through
 * EventBusHelper, so a receiver can tell the four kinds apart.
 */
package com.evdanix.banji.ui.learningrecord.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.BbsRecordBean;
import com.evdanix.banji.entity.TikuRecordBean;
import com.evdanix.banji.ui.learningrecord.bean.TaggedValue;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.utils.VideoUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

import java.util.List;

/**
 * 学习记录列表适配器，按列表类型显示不同的记录
 */

public class LearnRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //列表Type
    private int viewType = -1;
    //列表数据
    private List<VideoRecordingBean> videoRecords;
    /**
     * Only the list that matches viewType is ever set; the other three stay null, so any code that
     * reads a list must first branch on viewType, as getItemCount and onBindViewHolder do.
     */
    private List<UploadBean> uploadRecords;
    private List<TikuRecordBean> tikuRecords;
    private List<BbsRecordBean> bbsRecords;

    /**
     * objects must be the List for the given viewType: 0 is VideoRecordingBean, 1 UploadBean, 2
     * TikuRecordBean and 3 BbsRecordBean. The casts are unchecked, so a list of the wrong element
     * type is accepted here and only fails when onBindViewHolder reads an element. Any other
     * viewType leaves every list null.
     */
    public LearnRecordListAdapter(Object objects, int viewType) {
        this.viewType = viewType;
        if (viewType == 0) {
            videoRecords = (List<VideoRecordingBean>) objects;
        } else if (viewType == 1) {
            uploadRecords = (List<UploadBean>) objects;
        } else if (viewType == 2) {
            tikuRecords = (List<TikuRecordBean>) objects;
        } else if (viewType == 3) {
            bbsRecords = (List<BbsRecordBean>) objects;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter is the RecyclerView's own and is not consulted; all four kinds
        // share item_learning_record, so any holder can be reused at any position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_learning_record, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder item = (ItemViewHolder) holder;
        // The more layout shows only on the first row. The else branch is needed because holders
        // are recycled: a holder that once bound position 0 would otherwise keep showing it
        // further down the list.
        if (position == 0) {
            ((ItemViewHolder) holder).moreLayout.setVisibility(View.VISIBLE);
        } else {
            ((ItemViewHolder) holder).moreLayout.setVisibility(View.GONE);
        }
        if (viewType == 0) {
            item.leftIcon.setImageResource(R.drawable.v3_0_learning_record_course);
            final VideoRecordingBean record = videoRecords.get(position);
            item.bottomView.setText("观看至" + DateUtils.formatSeconds(record.getProgress()));
            item.topView.setText(record.getTitle() + "-" + record.getClassNo());
            item.middleView.setText(record.getChapterName() + " - " + record.getCourseName());
            // The listener is bound again on every bind so that it captures the final local for
            // the current position, not a bean left over from a recycled holder; its tag 0 equals
            // this viewType.
            BindingClickHelper.bindClick(item.contentLayout, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    EventBusHelper.postEvent(new TaggedValue<VideoRecordingBean>(record, 0));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else if (viewType == 1) {
            item.leftIcon.setImageResource(R.drawable.v3_0_learning_record_video);
            final UploadBean upload = uploadRecords.get(position);
            item.topView.setText(upload.getTitle());
            item.middleView.setText(upload.getChapterName() + "-" + upload.getLectureName());
            // The value from getPositionFromBean is divided by 1000 with integer division before
            // being formatted as seconds, so 125400 becomes 125 and the remainder is dropped.
            int progress = VideoUtils.getInstance().getPositionFromBean(upload) / 1000;
            item.bottomView.setText("观看至" + DateUtils.formatSeconds(progress));
            BindingClickHelper.bindClick(item.contentLayout, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    EventBusHelper.postEvent(new TaggedValue<UploadBean>(upload, 1));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else if (viewType == 2) {
            item.leftIcon.setImageResource(R.drawable.v3_0_learning_record_bank);
            final TikuRecordBean tiku = tikuRecords.get(position);
            // getTypeLabel gives an empty string for any code it does not list, such as 4 or 11,
            // which leaves the top line blank.
            item.topView.setText(getTypeLabel(tiku.getK()));
            // The middle line prefers a name tied to the code: getCoureName when getK() is 1 and
            // getMockName when it is 9, each only if non-empty. Every other case, including an
            // empty name, falls back to getH().
            if (tiku.getK() == 1 && CommonUtils.isStringNotEmpty(tiku.getCoureName())) {
                item.middleView.setText(tiku.getCoureName());
            } else if (tiku.getK() == 9 && CommonUtils.isStringNotEmpty(tiku.getMockName())) {
                item.middleView.setText(tiku.getMockName());
            } else {
                item.middleView.setText(tiku.getH());
            }
            // getTikuRecordDesc returns null for codes outside its two groups, and a null text
            // leaves the bottom line empty.
            item.bottomView.setText(getTikuRecordDesc(tiku));
            BindingClickHelper.bindClick(item.contentLayout, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    EventBusHelper.postEvent(new TaggedValue<TikuRecordBean>(tiku, 2));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else if (viewType == 3) {
            item.leftIcon.setImageResource(R.drawable.v3_0_learning_record_question);
            final BbsRecordBean bbs = bbsRecords.get(position);
            item.bottomView.setText(bbs.getViewNum() + "人观看");
            // Only type 0 gets the first label; any other value, not just 1, gets the second.
            if (bbs.getType() == 0) {
                item.topView.setText("帖子");
            } else {
                item.topView.setText("问答");
            }
            String title = "";
            // Text from the first "<img" onward is cut off, so "Hi<img src=x>" shows "Hi", and a
            // title that starts with the tag shows an empty line. Titles without the tag are used
            // whole.
            if (CommonUtils.isStringNotEmpty(bbs.getTitle()) && bbs.getTitle().contains("<img")) {
                int ind = bbs.getTitle().indexOf("<img");
                title = bbs.getTitle().substring(0, ind);
            } else {
                title = bbs.getTitle();
            }
            item.middleView.setText(title);
            BindingClickHelper.bindClick(item.contentLayout, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    EventBusHelper.postEvent(new TaggedValue<BbsRecordBean>(bbs, 3));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the same list that onBindViewHolder indexes, so every position from 0 to size-1 is
        // valid there. An unknown viewType gives 0 rows, while a known one with a null list
        // throws.
        int size = 0;
        if (viewType == 0) {
            size = videoRecords.size();
        } else if (viewType == 1) {
            size = uploadRecords.size();
        } else if (viewType == 2) {
            size = tikuRecords.size();
        } else if (viewType == 3) {
            size = bbsRecords.size();
        }
        return size;
    }

    private String getTypeLabel(int type) {
        String typeStr = "";
        switch (type) {
            case 1://作业
                typeStr = "作业";
                break;
            case 2://章节练习
                typeStr = "章节练习";
                break;
            case 3://真题试卷
                typeStr = "真题试卷";
                break;
            case 5://模拟试卷
                typeStr = "模拟试卷";
                break;
            case 8://专项练习
                typeStr = "专项练习";
                break;
            case 9://模考大赛
                typeStr = "模考大赛";
                break;
            case 10://考点练习
                typeStr = "考点练习";
                break;
            case 12://上岸计划
                typeStr = "上岸计划";
                break;
            default:
                break;
        }
        return typeStr;
    }

    /**
     * The result depends on getK() and getC(). Codes 1, 2, 8, 10 and 12 show the getF() percentage
     * once getC() equals 100. Codes 3, 5 and 9 show the getG() score once getC() equals 100. Below
     * 100, both groups show the continue prompt.
     */
    private String getTikuRecordDesc(TikuRecordBean bean) {
        int kind = bean.getK();
        String text = null;
        if (kind == 1 || kind == 2 || kind == 10 || kind == 8 || kind == 12) {//这些类型需要判断正确率
            int state = bean.getC();
            if (state == 100) {//已做完
                text = "正确率" + bean.getF() + "%";
            } else {
                text = "继续做题";
            }
        } else if (kind == 3 || kind == 5 || kind == 9) {//这些类型直接显示分数
            int state = bean.getC();
            if (state == 100) {//已做完
                // For code 9 the score is held back while the server clock is earlier than
                // getReportTime(). For example, with server time 1000 and report time 2000 the row
                // shows the view-result prompt; from 2000 on it shows the score.
                if (kind == 9 && ServerTimeHelper.getServerTime() < bean.getReportTime()) {//模考大赛成绩尚未发布
                    text = "查看成绩";
                } else {
                    text = bean.getG() + "分";
                }
            } else {
                text = "继续做题";
            }
        }
        return text;
    }

    /**
     * Looks up the row's child views once when the holder is created, so each bind only sets their
     * contents.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView topView;
        public TextView middleView;
        public TextView bottomView;
        public View bottomDivider;
        public ImageView leftIcon;
        public LinearLayout contentLayout;
        public LinearLayout moreLayout;//查看更多布局

        public ItemViewHolder(View view) {
            super(view);
            moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            topView = (TextView) view.findViewById(R.id.tv_top);
            middleView = (TextView) view.findViewById(R.id.tv_middle);
            bottomView = (TextView) view.findViewById(R.id.tv_bottom);
            bottomDivider = view.findViewById(R.id.view_bottom);
            leftIcon = (ImageView) view.findViewById(R.id.iv_left);
        }
    }
}
