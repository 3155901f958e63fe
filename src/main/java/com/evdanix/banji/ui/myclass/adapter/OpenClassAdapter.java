package com.evdanix.banji.ui.myclass.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.library.duia_utils.DensityUtil;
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

public class OpenClassAdapter extends com.zhy.a.a.a_2<OpenClassesEntity> {

    private ItemClickListener listener;

    public OpenClassAdapter(Context context, int layoutId, List<OpenClassesEntity> datas, ItemClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void a(com.zhy.a.a.a.c_2 holder, final OpenClassesEntity openclass, final int position) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.a(R.id.v_recent_notice_divide).getLayoutParams();
        if (position == a().size() - 1) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = DensityUtil.dip2px(b, 15.0F);
        }
        Uri uri = Uri.parse(UrlBuilder.buildUrl(openclass.getLivePicUrl()));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.a(R.id.drawee_recent_notice_face);
        simpleDraweeView.setImageURI(uri);
        holder.a(R.id.tv_recent_notice_content_title, openclass.getTitle());
        holder.a(R.id.tv_recent_notice_teachername, openclass.getTeacherName());
        holder.a(R.id.tv_recent_notice_time, openclass.getStartTime() + "-" + openclass.getEndTime());
        switch (openclass.getStates()) {
            case 0:
                if (openclass.getIsSub()) {
                    holder.a(R.id.tv_recent_notice_reserve, b.getString(R.string.open_class_sub));
                    holder.c(R.id.tv_recent_notice_reserve, R.color.cl_47c88a);
                    holder.b(R.id.v_sub, R.drawable.shape_radius_15_white);
                } else {
                    holder.a(R.id.tv_recent_notice_reserve, b.getString(R.string.open_class_no_sub));
                    holder.c(R.id.tv_recent_notice_reserve, R.color.cl_ffffff);
                    holder.a(R.id.v_sub).setBackground(CommonUtils.createRoundedDrawable(15, R.color.cl_47c88a));
                }
                break;
            case 2:
                holder.a(R.id.tv_recent_notice_reserve, b.getString(R.string.open_class_replay));
                holder.c(R.id.tv_recent_notice_reserve, R.color.cl_ffffff);
                holder.a(R.id.v_sub).setBackground(CommonUtils.createRoundedDrawable(15, R.color.cl_47c88a));
                break;
            default:
                break;
        }
        BindingClickHelper.bindClick(holder.a(R.id.tv_recent_notice_reserve), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                listener.OnItemClick(position, openclass, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
