/*
 * Binds each OpenClassesEntity to a row showing a cover image, title, teacher name and
 * start-to-end time, plus an action button whose label and colors follow the entity's state.
 * Clicks on that button go to the ItemClickListener with position, entity and type 0, and the
 * listener decides what happens.
 */
package com.evdanix.banji.ui.myclass.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.library.duia_utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.UrlBuilder;

import java.util.List;

/**
 * 描述： 最近直播adapter
 */

public class OpenClassAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<OpenClassesEntity> {

    private ItemClickListener listener;

    public OpenClassAdapter(Context context, int layoutId, List<OpenClassesEntity> datas, ItemClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final OpenClassesEntity openclass, final int position) {
        // The divider under each row is indented 15dp, converted to pixels for the screen density.
        // Under the last row the left margin is 0, so that divider runs full width.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.getView(R.id.v_recent_notice_divide).getLayoutParams();
        if (position == getDatas().size() - 1) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = DensityUtils.dip2px(mContext, 15.0F);
        }
        // The stored picture path is passed through UrlBuilder.buildUrl before parsing, so the
        // drawee loads whatever address that helper produces.
        Uri uri = Uri.parse(UrlBuilder.buildUrl(openclass.getLivePicUrl()));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.drawee_recent_notice_face);
        simpleDraweeView.setImageURI(uri);
        holder.setText(R.id.tv_recent_notice_content_title, openclass.getTitle());
        holder.setText(R.id.tv_recent_notice_teachername, openclass.getTeacherName());
        holder.setText(R.id.tv_recent_notice_time, openclass.getStartTime() + "-" + openclass.getEndTime());
        // Only states 0 and 2 set the button's label and colors here.
        switch (openclass.getStates()) {
            case 0:
                // In state 0, a subscribed class gets the open_class_sub label in green on a white
                // rounded background. An unsubscribed class gets white text on a green rounded
                // background built in code with radius 15.
                if (openclass.getIsSub()) {
                    holder.setText(R.id.tv_recent_notice_reserve, mContext.getString(R.string.open_class_sub));
                    holder.setTextColorRes(R.id.tv_recent_notice_reserve, R.color.cl_47c88a);
                    holder.setBackgroundRes(R.id.v_sub, R.drawable.shape_radius_15_white);
                } else {
                    holder.setText(R.id.tv_recent_notice_reserve, mContext.getString(R.string.open_class_no_sub));
                    holder.setTextColorRes(R.id.tv_recent_notice_reserve, R.color.cl_ffffff);
                    holder.getView(R.id.v_sub).setBackground(CommonUtils.createRoundedDrawable(15, R.color.cl_47c88a));
                }
                break;
            // State 2 shows the replay label with the same white-on-green styling as the
            // unsubscribed case.
            case 2:
                holder.setText(R.id.tv_recent_notice_reserve, mContext.getString(R.string.open_class_replay));
                holder.setTextColorRes(R.id.tv_recent_notice_reserve, R.color.cl_ffffff);
                holder.getView(R.id.v_sub).setBackground(CommonUtils.createRoundedDrawable(15, R.color.cl_47c88a));
                break;
            default:
                break;
        }
        // Only the button text view carries this callback, not the whole row.
        BindingClickHelper.bindClick(holder.getView(R.id.tv_recent_notice_reserve), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.OnItemClick(position, openclass, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
