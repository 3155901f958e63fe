/*
 * Binds TKSubjectEntity items to subject labels colored by selection state. A tap anywhere on the
 * row reports the position, the entity and the constant 65298 to the ItemClickListener given at
 * construction.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.TKSubjectEntity;

import java.util.List;

public class TikuSubjectSelectAdapter extends CommonAdapter<TKSubjectEntity> {
    private ItemClickListener itemClickListener;

    public TikuSubjectSelectAdapter(Context context, int layoutId, List<TKSubjectEntity> datas, ItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, final TKSubjectEntity entity, final int position) {
        // Selected items are green and the rest grey. Both branches set a color, so a reused row
        // does not keep its previous one.
        if (entity.getIsSelect()) {
            holder.setTextColorRes(R.id.tv_item_subject, R.color.cl_47c88a);
        } else {
            holder.setTextColorRes(R.id.tv_item_subject, R.color.cl_999999);
        }
        holder.setText(R.id.tv_item_subject, entity.getName());
        // Here the click target is holder.getConvertView() with no id, not a child view.
        BindingClickHelper.bindClick(holder.getConvertView(), new BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The position and entity are the ones captured at this bind, and the selection
                // flag is not changed here.
                itemClickListener.OnItemClick(position, entity, 65298);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
