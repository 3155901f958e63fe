/*
 * Binds each BaobanEntity to one row of the given layout, showing its name, real price and cover
 * image. A tap on the row root is reported to the ItemClickListener given at construction. The
 * base CommonAdapter calls convert once per bind, passing the row's holder, item and position.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.bean.BaobanEntity;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.utils.UrlBuilder;

import java.util.List;

public class BaobanAdapter extends CommonAdapter<BaobanEntity> {

	private ItemClickListener itemClickListener;

	public BaobanAdapter(Context context, int layoutId , List<BaobanEntity> datas, ItemClickListener itemClickListener) {
		super(context, layoutId, datas);
		this.itemClickListener = itemClickListener;
	}

	@Override
	protected void convert(final ViewHolder holder, final BaobanEntity entity, final int position) {
		holder.setText(R.id.tv_baoban_name, entity.getName());
		// Concatenating with an empty string turns the price into text, so the String overload of
		// setText is used.
		holder.setText(R.id.tv_money, entity.getRealPrice() + "");
		// The cover URL goes through UrlBuilder before it is parsed, and the same default drawable
		// is given for both drawable arguments.
		ImageLoader.loadImage(mContext,
				(SimpleDraweeView) holder.getView(R.id.iv_baoban),
				Uri.parse(UrlBuilder.buildUrl(entity.getAppCoverUrl())),
				mContext.getResources().getDrawable(R.drawable.v4_3_1_def_baoban_item),
				mContext.getResources().getDrawable(R.drawable.v4_3_1_def_baoban_item));

        BindingClickHelper.bindClick(holder.getView(R.id.cl_root), new BaseClickListener() {
            @Override
            public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The listener gets the position and entity captured at this bind, with the
				// constant 65305 as the third argument.
				itemClickListener.OnItemClick(position, entity, 65305);
				NBSEventTraceEngine.onClickEventExit();
            }
        });
	}
}
