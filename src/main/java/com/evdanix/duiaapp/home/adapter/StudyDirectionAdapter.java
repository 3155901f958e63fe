/*
 * Binds each study direction in the left column of the SKU page. It shows the name with '@' turned
 * into line breaks, uses a marker and a text colour to show whether the row is selected, and binds
 * a click that forwards the row to the given listener.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;

import java.util.List;

/**
 * SKU页面左边一列
 */

public class StudyDirectionAdapter extends CommonAdapter<StudyDirectionSkuEntity> {
    private ItemClickListener<StudyDirectionSkuEntity> itemClickListener;

    public StudyDirectionAdapter(Context context, int layoutId, List<StudyDirectionSkuEntity> datas, ItemClickListener<StudyDirectionSkuEntity> listener) {
        super(context, layoutId, datas);
        itemClickListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final StudyDirectionSkuEntity item, final int position) {
        String name = item.getName();
        // A null name clears the text view, so a recycled row shows no earlier text.
        // Each '@' becomes a line break, so "A@B" shows on two lines.
        if (name != null) {
            // 换行.
            name = name.replaceAll("@", System.getProperty("line.separator"));
            holder.setText(R.id.tv_choose_sku_study_direction, name);
        } else {
            holder.setText(R.id.tv_choose_sku_study_direction, "");
        }
        // The marker is made INVISIBLE rather than GONE, so the row keeps the same layout whether
        // it is selected or not. Both branches set the marker and the colour, so recycled rows
        // carry over no earlier state.
        if (item.getIsSelect()) {
            holder.getView(R.id.v_study_direction_select).setVisibility(View.VISIBLE);
            holder.setTextColorRes(R.id.tv_choose_sku_study_direction, R.color.cl_47c88a);
        } else {
            holder.getView(R.id.v_study_direction_select).setVisibility(View.INVISIBLE);
            holder.setTextColorRes(R.id.tv_choose_sku_study_direction, R.color.cl_333333);
        }
        // The click reports the position captured at bind time, the item and type 0. It uses the
        // three-argument listener from the core package, not the four-argument one in this
        // module's api package.
        BindingClickHelper.bindClick(holder.getView(R.id.ctl_sku_study_direction), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                itemClickListener.OnItemClick(position, item, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
