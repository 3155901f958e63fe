/*
 * Drives a RecyclerView whose list mixes String section titles and OpenClassesEntity class
 * entries. getItemViewType returns a layout resource id for each item, and onCreateViewHolder
 * inflates that layout. The holder keeps the id to decide which child views to look up, and
 * bindHolder switches on the same id to fill them. Entry rows show the cover, title, teacher, time
 * range and subscriber count, plus a button or live indicator that depends on the state. Taps
 * reach the ItemClickListener with code 1, 2 or 3.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.utils.UrlBuilder;
import com.evdanix.duiaapp.utils.ListConverter;

import java.util.List;

/**
 * 最近开班列表适配器
 */
public class RecentNoticeAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation and for reading strings, colors and drawables.
     */
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * Each element must be a String or an OpenClassesEntity. getItemViewType maps anything else to
     * the title layout, where the String cast in bindHolder fails.
     */
    private List<Object> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindHolder((RecentNoticeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RecentNoticeAdapter(Context context, List<Object> items, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.items = items;
    }

    /**
     * Returns the adapter's own list rather than a copy, so a caller's changes show up in binds
     * and counts once the RecyclerView is notified.
     */
    public List<Object> getItems() {
        return items;
    }

    public RecentNoticeViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView adds the view itself. The layout id
        // is passed on so the holder can look up the matching children.
        return new RecentNoticeViewHolder(LayoutInflater.from(context)
                .inflate(viewType, parent, false), viewType);
    }

    public void bindHolder(RecentNoticeViewHolder holder, final int position) {
        // layoutId is the one fixed when the holder was created. It matches this position's type
        // because RecyclerView only rebinds holders of the same view type.
        switch (holder.layoutId) {
            case R.layout.item_home_recent_notice_title:
                String title = (String) items.get(position); //标题
                holder.titleOnlyView.setText(title);
                break;
            case R.layout.item_home_recent_notice_content:
                final OpenClassesEntity entity = (OpenClassesEntity) items.get(position); //内容
                // 显示条目间的分隔线  条目中数据类型是标题或者到底部就不显示分割线
                if (position + 1 < items.size()) {
                    if (items.get(position + 1) instanceof String) {
                        holder.dividerView.setVisibility(View.GONE);
                    } else {
                        holder.dividerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.dividerView.setVisibility(View.GONE);
                }
                // 头像
                com.evdanix.library.duia_utils.ImageLoader.loadImage(context,
                        holder.faceImage,
                        Uri.parse(UrlBuilder.buildUrl(entity.getLivePicUrl())),
                        context.getResources().getDrawable(R.drawable.v3_0_ic_home_no_login),
                        context.getResources().getDrawable(R.drawable.v3_0_ic_home_no_login),
                        true);

                holder.titleView.setText(entity.getTitle()); //标题
                holder.teacherNameView.setText(entity.getTeacherName());
                holder.timeView.setText(entity.getStartTime() + "-" + entity.getEndTime()); //开课时间

                // 开班状态 0： 未开始    1：直播中   2：已结束
                holder.reserveNumberView.setTextColor(ContextCompat.getColor(context, R.color.cl_47c88a));
                // The count color was set just above; here the button's green color and background
                // are also reset before the switch. State 2 turns these grey, and a reused row
                // would otherwise keep that styling in states 0 and 1.
                holder.reserveButton.setTextColor(ContextCompat.getColor(context, R.color.cl_47c88a));
                holder.reserveButton.setBackgroundResource(R.drawable.shape_radius_10_green2);
                // Values other than 0, 1 and 2 skip every branch, so the button and live frame
                // keep what the row last had.
                switch (entity.getStates()) {
                    case 0:
                        bindSubscribeButton(holder, position, entity);
                        break;
                    case 1:
                        holder.reserveBackground.setBackgroundResource(R.drawable.shape_rectangle_white_sub_bg);
                        // INVISIBLE rather than GONE keeps the button's space in the layout while
                        // the live frame is shown.
                        holder.reserveButton.setVisibility(View.INVISIBLE);
                        holder.livingLayout.setVisibility(View.VISIBLE);
                        // 正在直播动画
                        ImageLoader.loadResourceImage(holder.livingImage, R.drawable.v3_0_mockexam_living_gif);
                        // In state 1 the tap target is the live frame, reported with code 2 and
                        // the list item itself.
                        BindingClickHelper.bindClick(holder.livingLayout, new BaseClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                // items.get(position) is read from the held list at click time,
                                // using the position captured at bind time.
                                itemClickListener.OnItemClick(position, items.get(position), 2);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        break;
                    case 2:
                        holder.reserveNumberView.setTextColor(ContextCompat.getColor(context, R.color.cl_999999));
                        holder.livingLayout.setVisibility(View.GONE);
                        holder.reserveButton.setVisibility(View.VISIBLE);
                        holder.reserveBackground.setBackgroundResource(R.drawable.shape_rectangle_white_sub_bg);
                        holder.reserveButton.setTextColor(ContextCompat.getColor(context, R.color.cl_999999));
                        holder.reserveButton.setText(context.getString(R.string.home_open_class_finish));
                        holder.reserveButton.setBackgroundResource(R.drawable.shape_radius_10_grey2);
                        // A finished class keeps its button visible, now grey, and reports taps on
                        // it with code 3.
                        BindingClickHelper.bindClick(holder.reserveButton, new BaseClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                itemClickListener.OnItemClick(position, items.get(position), 3);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        break;
                }

                // The subscriber count text is set for every state after the switch. Only its
                // color differs: grey in state 2 and green otherwise.
                StringBuffer buffer = new StringBuffer()
                        .append(ListConverter.formatCount(entity.getSubscribeNum())) // 已预约
                        .append(context.getString(R.string.home_open_class_subscribe));
                holder.reserveNumberView.setText(buffer.toString());
                break;
        }

    }

    /**
     * Handles state 0: it hides the live frame, shows the button, and picks the label and the
     * background view by getIsSub. Both branches give the button the same green text and
     * background, so only its label and the reserveBackground view behind it change.
     */
    private void bindSubscribeButton(RecentNoticeViewHolder holder, final int position, final OpenClassesEntity entity) {
        holder.livingLayout.setVisibility(View.GONE);
        holder.reserveButton.setVisibility(View.VISIBLE);
        if (entity.getIsSub()) { // 已预约
            holder.reserveBackground.setBackgroundResource(R.color.cl_ecf9f3);
            holder.reserveButton.setTextColor(ContextCompat.getColor(context, R.color.cl_47c88a));
            holder.reserveButton.setText(context.getString(R.string.home_recent_notice_cancel_sub_second));
            holder.reserveButton.setBackgroundResource(R.drawable.shape_radius_10_green2);
        } else {  //未预约
            holder.reserveBackground.setBackgroundResource(R.drawable.shape_rectangle_white_sub_bg);
            holder.reserveButton.setTextColor(ContextCompat.getColor(context, R.color.cl_47c88a));
            holder.reserveButton.setText(context.getString(R.string.home_open_class_subscribe));
            holder.reserveButton.setBackgroundResource(R.drawable.shape_radius_10_green2);
        }
        BindingClickHelper.bindClick(holder.reserveButton, new BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The listener receives the subscribe flag read at bind time, boxed as a Boolean,
                // instead of the entity, with code 1. The position tells the caller which row it
                // came from.
                itemClickListener.OnItemClick(position, entity.getIsSub(), 1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns a layout id rather than a small index, so onCreateViewHolder can inflate it
        // without a lookup. An OpenClassesEntity gets the content layout and every other item gets
        // the title layout.
        return items.get(position)instanceof OpenClassesEntity ?
                R.layout.item_home_recent_notice_content : R.layout.item_home_recent_notice_title;
    }

    protected static class RecentNoticeViewHolder extends RecyclerView.ViewHolder {

        /**
         * The layout this holder was inflated from; bindHolder switches on it.
         */
        int layoutId;
        //头像
        SimpleDraweeView faceImage;
        //标题
        TextView titleView;
        //分割线
        View dividerView;
        // 老师昵称
        TextView teacherNameView;
        //开课日期
        TextView timeView;
        //预约背景
        View reserveBackground;
        //预约人数
        TextView reserveNumberView;
        //预约按钮
        TextView reserveButton;

        //标题
        TextView titleOnlyView;

        //直播状态
        View livingLayout;
        SimpleDraweeView livingImage;
        TextView livingTextView;


        View itemView;

        public RecentNoticeViewHolder(View itemView, int layoutId) {
            super(itemView);
            this.layoutId = layoutId;
            this.itemView = itemView;
            // Content rows look up every child view. Title rows fill only titleOnlyView, so the
            // other fields stay null and bindHolder does not touch them for titles.
            if (layoutId == R.layout.item_home_recent_notice_content) {
                titleView = (TextView) itemView.findViewById(R.id.tv_recent_notice_content_title);
                teacherNameView = (TextView) itemView.findViewById(R.id.tv_recent_notice_teachername);
                timeView = (TextView) itemView.findViewById(R.id.tv_recent_notice_time);
                reserveButton = (TextView) itemView.findViewById(R.id.tv_recent_notice_reserve);
                reserveNumberView = (TextView) itemView.findViewById(R.id.tv_recent_notice_reserve_number);
                faceImage = (SimpleDraweeView) itemView.findViewById(R.id.drawee_recent_notice_face);
                reserveBackground = itemView.findViewById(R.id.v_recent_notice_reserve_bg);
                dividerView = itemView.findViewById(R.id.v_recent_notice_divide);
                livingLayout = itemView.findViewById(R.id.ll_living);
                livingImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_living);
                livingTextView = (TextView) itemView.findViewById(R.id.tv_living);
            } else {
                // The title layout uses the same view id as the content title.
                titleOnlyView = (TextView) itemView.findViewById(R.id.tv_recent_notice_content_title);
            }


        }
    }

}
