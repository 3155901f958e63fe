/*
 * Binds a mixed RecyclerView list for the "my class" screen, picking a view type from each item's
 * runtime class: a VipClassEntity becomes a class card (72), a String becomes the header with
 * three entry buttons (27), and any other item is treated as a banner list (90).
 * onCreateViewHolder inflates the matching layout, and ViewHolder looks up only that layout's
 * views. For a card, onBindViewHolder first resets every optional view, then takes exactly one
 * branch of an ordered chain (expired, on leave, installment overdue, regular or scheduled study,
 * face-to-face class) to decide what to show. Every tappable view is wired through
 * bindClickListener, which reports position, entity and an integer type code to the shared
 * ItemClickListener. All date checks compare against one server time captured in the constructor.
 */
package com.evdanix.banji.ui.myclass.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.banji.R;
import duia.duiaapp.core.view.BannerView;
import com.evdanix.library.duia_utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.core.utils.UrlBuilder;
import duia.duiaapp.core.view.BaseBanner;

import java.util.List;

/**
 * 我的班级首页的适配器
 */

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.ViewHolder> {

    /**
     * Used to inflate layouts and to read colors, drawables and strings while binding.
     */
    private final Context context;
    /**
     * Holds entities, header strings and banner lists side by side; getItemViewType and
     * onBindViewHolder both index into it, so its order is the on-screen order.
     */
    private List<Object> items;
    private BaseBanner.BannerItemClickListener bannerClickListener;
    private ItemClickListener listener;
    /**
     * Server time read once when the adapter is built; every expiry, leave, installment and start
     * check compares against this same value, so cards reflect that moment until a new adapter is
     * created.
     */
    private Long now;

    public MyClassAdapter(Context context, List<Object> items, ItemClickListener listener, BaseBanner.BannerItemClickListener bannerClickListener){
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.bannerClickListener = bannerClickListener;
        now = ServerTimeHelper.getServerTime();
    }

    /**
     * Returns the adapter's own list reference, not a copy, so a caller sees and edits the same
     * items the adapter binds.
     */
    public List<Object> getItems(){
        return items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Only 72 and 27 get dedicated layouts; every other type code, including 90, falls through
        // to the banner layout.
        if(viewType == 72){
            viewHolder = new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_myclass_course, parent, false), viewType);
        }else if(viewType == 27){
            viewHolder = new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.view_myclass_headview, parent, false), viewType);
        }else{
            viewHolder = new ViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_banji_banner, parent, false), viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Uses the type stored in the holder at creation, which matches the views that ViewHolder
        // looked up, rather than recomputing it from the item.
        switch(holder.viewType){
            case 72 :
                // The cast holds because getItemViewType returns 72 only for VipClassEntity items.
                VipClassEntity entity = (VipClassEntity) items.get(position);
                // 显示红点提示
                if(entity.getShowTip() || entity.getShowZCTip()){
                    // Shown if either tip flag is set, but the expired, leave and installment
                    // branches below hide it again, so it survives only for cards in the study or
                    // face-to-face branches.
                    holder.redTipIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.redTipIcon.setVisibility(View.GONE);
                }
                // Holders are recycled, so each bind first restores the defaults: status views
                // hidden, progress shown, label hidden with topReplaceView in its place. Each
                // branch below then turns on only what it needs.
                holder.livingStateLayout.setVisibility(View.GONE);
                holder.zcRedTipIcon.setVisibility(View.GONE);
                holder.overdueIcon.setVisibility(View.GONE);
                holder.bgView.setVisibility(View.GONE);
                setProgressVisible(true, holder);
                holder.dateInfoText.setVisibility(View.GONE);
                holder.callHelpText.setVisibility(View.GONE);
                holder.stopDateInfoText.setVisibility(View.GONE);
                holder.stopRightView.setVisibility(View.GONE);
                holder.topReplaceView.setVisibility(View.VISIBLE);
                holder.labelText.setVisibility(View.GONE);
                holder.classNameText.setTextColor(context.getResources().getColor(R.color.cl_333333));
                holder.progressText.setTextColor(context.getResources().getColor(R.color.cl_a0d48a));
                holder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_drawable));
                // Part of the reset; only the scheduled-class branch turns the live row back on.
                hideLiveViews(holder);
                //加载图片
                com.evdanix.library.duia_utils.ImageLoader.loadImage(context, holder.coverImage,
                        Uri.parse(UrlBuilder.buildUrl(entity.getCoverUrl())),
                        holder.coverImage.getLayoutParams().width,
                        holder.coverImage.getLayoutParams().height,
                        context.getResources().getDrawable(R.drawable.v3_0_ic_vip_class_def),
                        context.getResources().getDrawable(R.drawable.v3_0_ic_vip_class_def),
                        false,
                        DensityUtils.dip2px(context, 2.0F),0,0);

                //显示班级名称
                holder.classNameText.setText(entity.getTitle() + "-" + entity.getClassNo());
                //显示保障信息
                if(entity.getMyGuarantee() == 0){
                    // A guarantee value of 0 shows "未签协议" whatever the insurance value is; for
                    // example guarantee 1 with insurance 2 shows "保险失效", and guarantee 1 with
                    // insurance 1 shows no label and keeps topReplaceView visible.
                    holder.labelText.setVisibility(View.VISIBLE);
                    holder.topReplaceView.setVisibility(View.GONE);
                    holder.labelText.setText("未签协议");
                }else{
                    // Only insurance values 0 and 2 produce a label; any other value leaves the
                    // reset state.
                    if(entity.getMyInsurance() == 0){
                        holder.labelText.setVisibility(View.VISIBLE);
                        holder.topReplaceView.setVisibility(View.GONE);
                        holder.labelText.setText("未签保险");
                    }else if(entity.getMyInsurance() == 2){
                        holder.labelText.setVisibility(View.VISIBLE);
                        holder.topReplaceView.setVisibility(View.GONE);
                        holder.labelText.setText("保险失效");
                    }
                }
                //判断班级有效期
                if(entity.getStopTime() < now){
                    // 已经过期
                    bindClickListener(holder.contentLayout,entity,position,16711942);
                    // Expiry is tested first in the chain, so a class whose stopTime is before now
                    // shows as expired even if it is also on leave or has an overdue installment.
                    // contentLayout and callHelpText get different type codes.
                    holder.overdueIcon.setVisibility(View.VISIBLE);
                    holder.overdueIcon.setImageResource(R.drawable.v3_0_ic_class_past);
                    holder.bgView.setVisibility(View.VISIBLE);
                    // 显示呼救
                    setProgressVisible(false, holder);
                    holder.callHelpText.setVisibility(View.VISIBLE);
                    holder.callHelpText.setText(context.getString(R.string.class_call_help));
                    holder.stopRightView.setVisibility(View.VISIBLE);
                    bindClickListener(holder.callHelpText, entity, position, 16711943);
                    // Hides any guarantee or insurance label set above, since the expired overlay
                    // replaces it.
                    holder.labelText.setVisibility(View.GONE);
                    holder.redTipIcon.setVisibility(View.GONE);
                }else if(entity.getApplyStatus() == 2){
                    // 休学中
                    bindClickListener(holder.contentLayout, entity, position, 16711941);
                    // Reached only when stopTime is not before now and applyStatus is 2.
                    holder.overdueIcon.setVisibility(View.VISIBLE);
                    holder.overdueIcon.setImageResource(R.drawable.v3_0_ic_class_stop_learn);
                    holder.bgView.setVisibility(View.VISIBLE);
                    // 显示休学
                    setProgressVisible(false, holder);
                    holder.callHelpText.setVisibility(View.VISIBLE);
                    holder.callHelpText.setText(context.getString(R.string.class_call_help));
                    holder.stopRightView.setVisibility(View.VISIBLE);
                    // The visibility is set after the date is parsed. If getDropOutEndDate does
                    // not parse as a long, the exception is dropped, the text stays hidden,
                    // and binding carries on.
                    try{
                        holder.stopDateInfoText.setText(DateUtils.formatDateSlash(Long.valueOf(entity.getDropOutEndDate())) + "休学到期");
                        holder.stopDateInfoText.setVisibility(View.VISIBLE);
                    }catch(Exception e){}
                    bindClickListener(holder.callHelpText, entity, position, 16711943);
                    // zcRedTipIcon is shown only in this leave branch; the reset hides it for
                    // every other card.
                    if(entity.getShowZCTip()){
                        holder.zcRedTipIcon.setVisibility(View.VISIBLE);
                    }else{
                        holder.zcRedTipIcon.setVisibility(View.GONE);
                    }
                    holder.redTipIcon.setVisibility(View.GONE);
                }else if(entity.getPayTermsStatus() == 1 && entity.getPayTermsDate() < now){
                    // 分期已到期
                    bindClickListener(holder.contentLayout, entity, position, 16711940);
                    // Needs payTermsStatus 1 and a payTermsDate strictly before now; a date equal
                    // to now falls through to the later branches.
                    setProgressVisible(false, holder);
                    holder.callHelpText.setVisibility(View.VISIBLE);
                    holder.callHelpText.setText(context.getString(R.string.class_call_help));
                    holder.stopRightView.setVisibility(View.VISIBLE);
                    holder.stopDateInfoText.setVisibility(View.VISIBLE);
                    holder.stopDateInfoText.setText("分期已到期");
                    bindClickListener(holder.callHelpText, entity, position, 16711943);
                    holder.redTipIcon.setVisibility(View.GONE);
                }else if(!"INTERVIEW_CLASS".equals(entity.getClassroomType()) || (entity.getSchedule_id() != 0 && (entity.getSchedule_id() != 0 && entity.getTempClass() != 1))){
                    // 学习进度
                    if(entity.getEndDate() < now){
                        // This branch is taken for any non-interview class, or for an interview
                        // class with a nonzero schedule_id and tempClass other than 1; for example
                        // an interview class with schedule_id 5 and tempClass 0 lands here, while
                        // one with schedule_id 0 goes to the face-to-face branch. Inside, an
                        // endDate before now marks the class finished.
                        bindClickListener(holder.contentLayout, entity, position, 16711938);
                        // 表示已经结课
                        holder.progressBar.setMax(100);
                        holder.progressBar.setProgress(100);
                        holder.progressText.setText(Html
                                .fromHtml("&nbsp;<font color='#999999'>" + 100 + "</font>" + "<font color='#999999'>"
                                                  + "%" + "</font>"));
                    }else{
                        // 学习中
                        if(entity.getSchedule_id() != 0){
                            //大班课逻辑
                            holder.livingLayout.setVisibility(View.VISIBLE);
                            // The only place the live row and its divider are made visible again
                            // after the reset.
                            holder.lineView.setVisibility(View.VISIBLE);
                            // 大班课的分期状态
                            if(entity.getPayTermsStatus() == 1 && entity.getPayTermsDate() > now){
                                // A future installment date replaces the progress bar with a day
                                // countdown; an installment date equal to now counts as neither
                                // future nor overdue, so progress is shown.
                                setProgressVisible(false, holder);
                                holder.dateInfoText.setVisibility(View.VISIBLE);
                                holder.dateInfoText.setText(
                                        "本班级为分期班级，距分期到期还有" + DateUtils.daysBetweenAbs(now, entity.getPayTermsDate()) + "天");
                            }else{
                                //显示当前学习进度
                                showStudyProgress(holder, entity, now);
                            }
                            // schedule_state 1 means live now and 0 means not started. Any other
                            // value hides the live views, and contentLayout opens the class as
                            // for 0.
                            if(entity.getSchedule_state() == 1){
                                // 正在进行中
                                holder.playStateIcon.setImageResource(R.drawable.v3_0_myclass_item_playing);
                                // While live, the cover overlay, the live row and contentLayout
                                // are all clickable; bgView and livingLayout share one code and
                                // contentLayout gets another.
                                holder.livingNameText.setText("正在直播：" + entity.getSchedule_courseName());
                                holder.livingNameText.setTextColor(context.getResources().getColor(R.color.cl_47c88a));
                                holder.livingTimeText.setVisibility(View.GONE);
                                holder.livingStateLayout.setVisibility(View.VISIBLE);
                                holder.bgView.setVisibility(View.VISIBLE);
                                ImageLoader.loadResourceImage(holder.livingImage, R.drawable.v3_0_gif_living);
                                // For interview classes, schedule_type 2 and any other
                                // schedule_type send different codes from bgView and livingLayout,
                                // and contentLayout gets the interview code used elsewhere in this
                                // method.
                                if("INTERVIEW_CLASS".equals(entity.getClassroomType())){
                                    if(entity.getSchedule_type()==2){
                                        bindClickListener(holder.bgView, entity, position, 16711946);
                                        bindClickListener(holder.livingLayout, entity, position,16711946);
                                    }else {
                                        bindClickListener(holder.bgView, entity, position, 16711947);
                                        bindClickListener(holder.livingLayout, entity, position,16711947);
                                    }
                                    bindClickListener(holder.contentLayout,entity,position,16711939);
                                }else {
                                    bindClickListener(holder.bgView, entity, position, 16711936);
                                    bindClickListener(holder.livingLayout, entity, position,16711936);
                                    bindClickListener(holder.contentLayout, entity, position, 16711937);
                                }
                            }else if(entity.getSchedule_state() == 0){
                                // 未开始
                                holder.playStateIcon.setImageResource(R.drawable.v3_0_myclass_item_play);
                                // Not-started lessons show the name in grey plus a time line built
                                // from the formatted class date and the start and end times, for
                                // example "<date> 09:00-10:00".
                                holder.livingNameText.setText(entity.getSchedule_courseName());
                                holder.livingNameText.setTextColor(context.getResources().getColor(R.color.cl_999999));
                                holder.livingTimeText.setVisibility(View.VISIBLE);
                                holder.livingTimeText.setText(DateUtils.formatDateShortSlash(entity.getSchedule_classDate())
                                        + " " + entity.getSchedule_startTime() + "-" + entity.getSchedule_endTime());
                                // Before the class start date the progress views give way to a
                                // countdown; from the start date on, the study progress is shown.
                                if(entity.getStartDate() > now){
                                    //开课之前显示
                                    setProgressVisible(false, holder);
                                    holder.dateInfoText.setVisibility(View.VISIBLE);
                                    holder.dateInfoText.setText(
                                            "直播课程未开始，距开课还有" + DateUtils.daysBetweenAbs(now, entity.getStartDate()) + "天");
                                }else{
                                    //显示当前学习进度
                                    showStudyProgress(holder, entity, now);
                                }
                                // Here the live row and contentLayout share one code, chosen by
                                // whether the classroom is an interview class.
                                if("INTERVIEW_CLASS".equals(entity.getClassroomType())){
                                    bindClickListener(holder.livingLayout, entity, position, 16711939);
                                    bindClickListener(holder.contentLayout, entity, position, 16711939);
                                }else {
                                    bindClickListener(holder.livingLayout, entity, position, 16711937);
                                    bindClickListener(holder.contentLayout, entity, position, 16711937);
                                }
                            }else{
                                hideLiveViews(holder);
                                bindClickListener(holder.contentLayout, entity, position,
                                        "INTERVIEW_CLASS".equals(entity.getClassroomType()) ? 16711939 : 16711937);
                            }
                        }else{
                            // A class with no schedule and not yet finished only shows study
                            // progress; the live row stays hidden from the reset.
                            bindClickListener(holder.contentLayout, entity, position, 16711938);
                            //展示当前学习进度
                            showStudyProgress(holder, entity, now);
                        }
                    }
                }else{
                    // 面训班级
                    if(entity.getTempClass() == 0){
                        // 学习进度
                        showStudyProgress(holder, entity, now);
                    }else if(entity.getTempClass() == 1){
                        // tempClass 0 shows study progress, tempClass 1 chooses its text by
                        // sub_type (0, 1 or 2); any other tempClass or sub_type keeps the reset
                        // state apart from the contentLayout listener bound after this block.
                        if(entity.getSub_type() == 0){
                            setProgressVisible(false, holder);
                            holder.dateInfoText.setVisibility(View.VISIBLE);
                            holder.dateInfoText.setText(context.getString(R.string.class_face_tip));
                        }else if(entity.getSub_type() == 1){
                            // 选班
                            setProgressVisible(false, holder);
                            holder.callHelpText.setVisibility(View.VISIBLE);
                            holder.callHelpText.setText(context.getString(R.string.class_face_no_choose));
                            holder.stopRightView.setVisibility(View.VISIBLE);
                            holder.stopDateInfoText.setVisibility(View.VISIBLE);
                            holder.stopDateInfoText.setText(context.getString(R.string.class_face_no_choose_tip));
                            // In sub_type 1 and 2 the call-help text becomes the action button,
                            // each with its own code.
                            bindClickListener(holder.callHelpText, entity, position, 16711944);
                        }else if(entity.getSub_type() == 2){
                            // 换班
                            setProgressVisible(false, holder);
                            holder.callHelpText.setVisibility(View.VISIBLE);
                            holder.callHelpText.setText(context.getString(R.string.class_face_choose));
                            holder.stopRightView.setVisibility(View.VISIBLE);
                            holder.stopDateInfoText.setVisibility(View.VISIBLE);
                            holder.stopDateInfoText.setText(context.getString(R.string.class_face_choose_tip));
                            bindClickListener(holder.callHelpText, entity, position, 16711945);
                        }
                    }
                    // Bound after the inner branches, so every face-to-face card's body reports
                    // the same code whatever its tempClass or sub_type.
                    bindClickListener(holder.contentLayout, entity, position, 16711939);
                }
                // 异常数据处理
                if(entity.getEndDate() == 0 && entity.getStartDate() == 0){
                    // Runs after every branch, so a card with both start and end dates at 0 always
                    // ends with the progress views hidden, even if a branch showed them.
                    setProgressVisible(false, holder);
                }
                break;
            case 27 :
                // The header item carries no entity, so each button passes a fresh empty
                // VipClassEntity along with its own code.
                bindClickListener(holder.calendarLayout, new VipClassEntity(), position, 267391009);
                bindClickListener(holder.recordLayout, new VipClassEntity(), position, 267391010);
                bindClickListener(holder.guideLayout, new VipClassEntity(), position, 267391011);
                break;
            case 90:
                // Any item that is neither a VipClassEntity nor a String reaches this cast, so it
                // must be a List or binding throws ClassCastException.
                List banners = (List) items.get(position);
                holder.bannerView.setBannerData(banners, 6);
                holder.bannerView.setOnItemClickL(bannerClickListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, header and banner entries included, not just class cards.
        return items.size();
    }

    @Override
    public int getItemViewType(int position){
        // 72：班级课程，27：头部，90：轮播图
        if(items.get(position) instanceof VipClassEntity){
            // A String item is only used as a marker for the header; its text is never read.
            return 72;
        }else if(items.get(position) instanceof String){
            return 27;
        }else{
            return 90;
        }
    }

    private void setProgressVisible(boolean visible, ViewHolder holder){
        // The tip text, percentage text and bar always change together, so no branch can show one
        // without the others.
        holder.progressTipText.setVisibility(visible ? View.VISIBLE : View.GONE);
        holder.progressText.setVisibility(visible ? View.VISIBLE : View.GONE);
        holder.progressBar.setVisibility(visible == false ? View.GONE : View.VISIBLE);
    }

    private void bindClickListener(View view, final VipClassEntity entity, final int position, final int type){
        // The listener keeps the entity, position and type given at this bind, so a click reports
        // the position as of the last bind of that view.
        BindingClickHelper.bindClick(view, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemClick(position, entity, type);
            }
        });
    }

    /**
     * 隐藏大班课相关的View
     * */
    private void hideLiveViews(ViewHolder holder){
        // Hides the live-lesson row and its divider line together.
        holder.livingLayout.setVisibility(View.GONE);
        holder.lineView.setVisibility(View.GONE);
    }

    /**
     * 显示学习进度
     * */
    private void showStudyProgress(ViewHolder holder, VipClassEntity entity, Long now){
        DateUtils.daysBetween(now, entity.getEndDate());
        // The bar runs 0 to 100 and takes studyProgress directly, so a value of 42 fills 42
        // percent and the text reads a space followed by a grey "42%".
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(entity.getStudyProgress());
        String html = "&nbsp;<font color='#999999'>" + entity.getStudyProgress() + "</font>" +
                "<font color='#999999'>" + "%" + "</font>";
        holder.progressText.setText(Html.fromHtml(html));
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set once at creation and read by onBindViewHolder to choose the bind branch.
         */
        int viewType;
        View rootView;
        // banji
        View contentLayout;
        View livingStateLayout;
        View bgView;
        View lineView;
        View livingLayout;
        TextView callHelpText;
        View topReplaceView;
        ImageView playStateIcon;
        ImageView redTipIcon;
        ImageView zcRedTipIcon;
        ImageView overdueIcon;
        SimpleDraweeView livingImage;
        SimpleDraweeView coverImage;
        TextView labelText;
        TextView livingTimeText;
        TextView progressTipText;
        ProgressBar progressBar;
        TextView dateInfoText;
        TextView stopDateInfoText;
        View stopRightView;
        TextView classNameText;
        TextView progressText;
        TextView livingNameText;
        // head
        View calendarLayout;
        View recordLayout;
        View guideLayout;
        // banner
        BannerView bannerView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            rootView = itemView;
            // Only the views for the holder's own type are looked up; the rest stay null, so the
            // bind branch must match the type given here.
            if(viewType == 72){
                contentLayout = itemView.findViewById(R.id.ll_content_layout);
                livingStateLayout = itemView.findViewById(R.id.ll_living_state);
                bgView = itemView.findViewById(R.id.v_bg);
                lineView = itemView.findViewById(R.id.v_line);
                livingLayout = itemView.findViewById(R.id.rl_living);
                callHelpText = (TextView) itemView.findViewById(R.id.tv_call_help);
                topReplaceView = itemView.findViewById(R.id.v_top_replace);
                overdueIcon = (ImageView) itemView.findViewById(R.id.iv_myclass_overdue);
                playStateIcon = (ImageView) itemView.findViewById(R.id.iv_play_state);
                redTipIcon = (ImageView) itemView.findViewById(R.id.iv_red_tip);
                zcRedTipIcon = (ImageView) itemView.findViewById(R.id.iv_zc_red_tip);
                coverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_class_coursepic);
                livingImage = (SimpleDraweeView) itemView.findViewById(R.id.drawee_living);
                dateInfoText = (TextView) itemView.findViewById(R.id.tv_myclass_dateinfo);
                stopDateInfoText = (TextView) itemView.findViewById(R.id.tv_stop_dateinfo);
                stopRightView = itemView.findViewById(R.id.iv_stop_right);
                labelText = (TextView) itemView.findViewById(R.id.tv_myclass_label);
                classNameText = (TextView) itemView.findViewById(R.id.tv_myclass_classname);
                progressText = (TextView) itemView.findViewById(R.id.tv_myclass_progress);
                livingNameText = (TextView) itemView.findViewById(R.id.tv_living_name);
                livingTimeText = (TextView) itemView.findViewById(R.id.tv_living_time);
                progressTipText = (TextView) itemView.findViewById(R.id.tv_progress_tip);
                progressBar = (ProgressBar) itemView.findViewById(R.id.pb_myclass_progress);
            }else if(viewType == 27){
                calendarLayout = itemView.findViewById(R.id.ll_myclass_calendar);
                recordLayout = itemView.findViewById(R.id.ll_myclass_record);
                guideLayout = itemView.findViewById(R.id.ll_myclass_guide);
            }else{
                bannerView = (BannerView) itemView.findViewById(R.id.banner_banji);
            }
        }
    }
}
