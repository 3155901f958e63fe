/*
 * Binds TKSubjectEntity items to tiles with alternating backgrounds and widths, the subject name,
 * and a trailing spacer after the last tile. Taps on v_replace report the position and entity,
 * with code 0, to the ItemClickListener given at construction.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.duiaapp.R;
import com.evdanix.library.duia_utils.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.TKSubjectEntity;

import java.util.List;

public class TikuSubjectAdapter extends CommonAdapter<TKSubjectEntity> {
    private ItemClickListener itemClickListener;

    public TikuSubjectAdapter(Context context, int layoutId, List<TKSubjectEntity> datas, ItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final TKSubjectEntity entity, final int position) {
        // Only the last position shows v_replace_right. The else branch hides it when a view is
        // reused at another position.
        if (position == getDatas().size() - 1) {
            holder.setVisible(R.id.v_replace_right, true);
        } else {
            holder.setVisible(R.id.v_replace_right, false);
        }
        View view = holder.getView(R.id.iv_item_bg);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Even positions get background 1 at 72dp wide and odd ones background 2 at 61dp, so
        // positions 0, 1 and 2 are 72dp, 61dp and 72dp. The width is written into the view's
        // existing LayoutParams object.
        if (position % 2 == 0) {
            holder.setImageResource(R.id.iv_item_bg, R.drawable.v3_0_ic_tiku_item_bg1);
            layoutParams.width = DensityUtils.dip2px(mContext, 72);
        } else {
            holder.setImageResource(R.id.iv_item_bg, R.drawable.v3_0_ic_tiku_item_bg2);
            layoutParams.width = DensityUtils.dip2px(mContext, 61);
        }
        holder.setText(R.id.tv_item_name, entity.getName());
        BindingClickHelper.bindClick(holder.getView(R.id.v_replace), new BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The position and entity are the ones captured at this bind.
                itemClickListener.OnItemClick(position, entity, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
