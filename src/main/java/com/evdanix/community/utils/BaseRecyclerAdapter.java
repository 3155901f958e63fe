/*
 * Generic RecyclerView adapter that keeps its rows in a public list, lets subclasses fill each row
 * through bindItem, and routes taps and long presses to optional listeners. setData replaces the
 * list and redraws everything, while addData appends and reports each new row as a separate
 * insertion. onBindViewHolder attaches fresh click handlers on every bind and then hands the row
 * to bindItem.
 */
package com.evdanix.community.utils;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加监听
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
	/**
	 * Backing list for getItemCount and getItem. It is public, so changes made to it directly skip
	 * the notify calls.
	 */
	public ArrayList<T> data = new ArrayList<>();
	public LayoutInflater inflater;

	public BaseRecyclerAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public T getItem(int position) {
		return data.get(position);
	}

	public View inflateView(@LayoutRes int layout) {
		return inflate(layout, null);
	}

	/**
	 * attachToRoot is false, so parent only supplies layout params and the caller must add the
	 * view itself. inflateView passes no parent at all.
	 */
	public View inflate(@LayoutRes int layout, @Nullable ViewGroup parent) {
		return inflater.inflate(layout, parent, false);
	}

	/**
	 * The same list object is reused: it is cleared, refilled and then fully redrawn. A null
	 * collection throws after the old rows are already cleared.
	 */
	public void setData(List<T> collection) {
		data.clear();
		data.addAll(collection);
		notifyDataSetChanged();
	}

	/**
	 * Insertion events start at the old size. With 3 rows, adding 2 notifies positions 3 and 4.
	 */
	public void addData(List<T> collection) {
		int start = getItemCount();
		data.addAll(collection);
		for (int i = 0; i < collection.size(); i++) {
			notifyItemInserted(start + i);
		}
	}

	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private OnItemLongClickListener onItemLongClickListener;

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		this.onItemLongClickListener = onItemLongClickListener;
	}

	@Override
	public void onBindViewHolder(final VH holder, int position) {
		// The position is captured once per bind, so a click reports the row's position as of its
		// most recent bind. The tracing engine calls around the dispatch bracket each click.
		final int layoutPosition = holder.getLayoutPosition();
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, layoutPosition);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (onItemLongClickListener != null) {
					onItemLongClickListener.onItemLongClick(v, layoutPosition);
				}
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		bindItem(holder, position);
	}

	protected abstract void bindItem(VH viewHolder, int position);

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnItemLongClickListener {
		void onItemLongClick(View view, int currentPosition);
	}
}
