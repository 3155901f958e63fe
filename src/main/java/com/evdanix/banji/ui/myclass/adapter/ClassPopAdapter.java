/*
 * Binds ClassTag items to list rows, showing an indicator icon on checked tags and the tag title
 * on every row. A tap anywhere on a row reports its position, its tag and type 0 to the
 * ItemClickListener.
 */
package com.evdanix.banji.ui.myclass.adapter;

import android.content.Context;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.myclass.tag.ClassTag;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.impl.ItemClickListener;

import java.util.List;

public class ClassPopAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<ClassTag> {

    private ItemClickListener listener;

    public ClassPopAdapter(Context context, int layoutId, List<ClassTag> datas, ItemClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final ClassTag tag, final int position) {
        // The indicator is set both ways on every bind, so a recycled row does not keep the state
        // of the tag it showed before.
        if (tag.getChecked()) {
            holder.setVisible(R.id.iv_pop_state, true);
        } else {
            holder.setVisible(R.id.iv_pop_state, false);
        }
        holder.setText(R.id.tv_pop_title, tag.getTitle());
        // Only the final row hides its divider line; with 5 tags, only position 4 is affected.
        if (position == getDatas().size() - 1) {
            holder.setVisible(R.id.v_pop_line, false);
        }
        // The click listener captures this bind's final position and tag, so the callback reports
        // the row as it was bound.
        BindingClickHelper.bindClick(holder.getConvertView(), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.OnItemClick(position, tag, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
