// Stand-in for zhy base-rvadapter (no registry serves it): a RecyclerView adapter over a list that binds each row and reports row clicks and long clicks to its listener.
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Unlike the library, which chooses row types through registered item delegates, this stub keeps
 * RecyclerView's default view type for every row and leaves creating and binding rows to
 * subclasses.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    /** Inflates the row view for this view type. */
    abstract ViewHolder createHolder(ViewGroup parent, int viewType);

    /** Binds one row. */
    abstract void bindHolder(ViewHolder holder, T item, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = createHolder(parent, viewType);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    // The library passes getAdapterPosition() on without this check; here a click
                    // on a row that is being removed (NO_POSITION) reaches no listener.
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(v, holder, position);
                    }
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        return mOnItemClickListener.onItemLongClick(v, holder, position);
                    }
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The library calls mDatas.size() directly; here a null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
