/*
 * Base class for RecyclerView adapters that keep their rows in an items list and pass item clicks
 * and long clicks to optional listeners. onBindViewHolder attaches both listeners to each row's
 * itemView through BindingClickHelper, then calls the subclass's onBindItem, so subclasses only
 * fill in views.
 */
package com.evdanix.video.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<VH> {

	public List<T> items = new ArrayList<>();
	public LayoutInflater inflater;

	public BaseRecyclerAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	// 更新列表信息
	public void setItems(List<T> items) {
		// Copies into the adapter's own list, so later changes to the caller's list are not seen;
		// notifyDataSetChanged then rebinds every row.
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	// item点击事件回调接口
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	// itemLong点击事件回调接口
	public interface OnItemLongClickListener {
		void onItemLongClick(View view, int position);
	}

	public OnItemClickListener clickListener;
	private OnItemLongClickListener longClickListener;

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.clickListener = itemClickListener;
	}

	@Override
	public void onBindViewHolder(VH holder, final int position) {
		// The listeners receive the layout position captured at bind time, not the position
		// argument.
		final int finalPosition = holder.getLayoutPosition();
		BindingClickHelper.bindClick(holder.itemView, new BaseClickListeners.BaseClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				Log.e("BindingClickHelper", "onclick");
				if (clickListener != null) {
					clickListener.onItemClick(v, finalPosition);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longClickListener != null) {
					longClickListener.onItemLongClick(v, finalPosition);
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		// Runs after the listeners are set, so a subclass may replace them on the same views.
		onBindItem(holder, position);
	}

	protected abstract void onBindItem(VH holder, int position);

}
