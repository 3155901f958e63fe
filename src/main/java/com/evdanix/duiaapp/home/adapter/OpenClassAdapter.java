/*
 * Binds OpenClassesEntity items to rows showing the start time, title, a formatted subscriber
 * count, a status badge chosen by the entity's state and a cover image. The last row also shows a
 * trailing spacer. Taps on the row container reach the ItemClickListener passed to the
 * constructor, with code 0. Two different ImageLoader classes are used: the core helper one loads
 * the live animation from a drawable resource, and the library one, written out in full to avoid
 * the name clash, loads the cover from a URL.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.utils.UrlBuilder;
import com.evdanix.duiaapp.utils.ListConverter;

import java.util.List;

public class OpenClassAdapter extends CommonAdapter<OpenClassesEntity> {

    private ItemClickListener itemClickListener;

    public OpenClassAdapter(Context context, int layoutId, List<OpenClassesEntity> datas, ItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final ViewHolder holder, final OpenClassesEntity entity, final int position) {
        // 开班时间
        holder.setText(R.id.tv_openclass_time,entity.getStartTime());
        //标题
        holder.setText(R.id.tv_openclass_content,entity.getTitle());
        // 预约人数
        holder.setText(R.id.tv_subscribe_number, new StringBuffer()
                .append(ListConverter.formatCount(entity.getSubscribeNum()))
                .append(mContext.getString(R.string.home_open_class_subscribe)).toString());
        // State 0 styles the badge by getIsSub, green when already subscribed and grey otherwise.
        // State 1 shows the green live badge and the animated live frame, and state 2 shows the
        // grey finished badge. Each of these branches sets the live frame's visibility, so a
        // reused row does not keep it. Any other state value changes none of these views.
        switch (entity.getStates()) {
            case 0:
                // getIsSub only affects the badge while the state is 0; in states 1 and 2 it is
                // ignored.
                if (entity.getIsSub()) {
                    // 已预约
                    holder.setText(R.id.tv_openclass_statue,mContext.getString(R.string.home_open_class_do_sub));
                    holder.setTextColorRes(R.id.tv_openclass_statue,R.color.cl_47c88a);
                    holder.setBackgroundRes(R.id.tv_openclass_statue, R.drawable.shape_radius_12_green);
                } else {
                    // 未预约
                    holder.setText(R.id.tv_openclass_statue,mContext.getString(R.string.home_open_class_subscribe));
                    holder.setTextColorRes(R.id.tv_openclass_statue,R.color.cl_999999);
                    holder.setBackgroundRes(R.id.tv_openclass_statue, R.drawable.shape_radius_12_grey);
                }
                holder.setVisible(R.id.fl_openclass_living, false);
                break;
            case 1:
                // 直播中
                holder.setText(R.id.tv_openclass_statue,mContext.getString(R.string.home_open_class_living));
                holder.setTextColorRes(R.id.tv_openclass_statue,R.color.cl_47c88a);
                holder.setBackgroundRes(R.id.tv_openclass_statue, R.drawable.shape_radius_12_green);
                // 正在直播动画
                holder.setVisible(R.id.fl_openclass_living, true);
                // The live animation is loaded here, only in state 1, into the view inside the
                // frame made visible just above.
                ImageLoader.loadResourceImage((SimpleDraweeView) holder.getView(R.id.drawee_openclass_living),R.drawable.v3_0_gif_living);
                break;
            case 2:
                // 已结束
                holder.setText(R.id.tv_openclass_statue,mContext.getString(R.string.home_open_class_finish));
                holder.setTextColorRes(R.id.tv_openclass_statue,R.color.cl_999999);
                holder.setBackgroundRes(R.id.tv_openclass_statue, R.drawable.shape_radius_12_grey);
                holder.setVisible(R.id.fl_openclass_living, false);
                break;
        }

        // 图片
        com.evdanix.library.duia_utils.ImageLoader.loadImage(mContext, (SimpleDraweeView) holder.getView(R.id.drawee_openclass),
                Uri.parse(UrlBuilder.buildUrl(entity.getLivePicUrl())),
                mContext.getResources().getDrawable(R.drawable.v3_0_ic_home_no_login),
                mContext.getResources().getDrawable(R.drawable.v3_0_ic_home_no_login),
                true);

        BindingClickHelper.bindClick(holder.getView(R.id.ctl_home_openclass), new BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The position and entity are the ones captured when this row was bound, not read
                // again at click time.
                itemClickListener.OnItemClick(position, entity, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only the last row shows view_right: with five items only position 4 shows it. The else
        // branch hides it again when a reused view moves to another position.
        if (position==getDatas().size()-1){
            holder.setVisible(R.id.view_right,true);
        }else {
            holder.setVisible(R.id.view_right,false);
        }
    }
}
