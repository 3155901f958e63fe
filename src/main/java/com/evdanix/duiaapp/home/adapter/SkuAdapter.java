/*
 * Shows the SKU choice screen as one grid list that mixes three kinds of rows: an optional banner,
 * college headings and single SKU cells. Each row's class picks a layout resource, and that
 * resource id serves as the view type, as the id inflated in createSkuViewHolder, and as the key
 * that bindSkuViewHolder and SkuViewHolder switch on. The items list is held by reference, so
 * whoever refills it must notify the adapter afterwards. Clicks on banner and single rows go to
 * the HomeClickListener; college rows get no click handler.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.listener.HomeClickListener;
import com.evdanix.library.duia_utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.CollegeSkuEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.utils.UrlBuilder;

import java.util.ArrayList;

/**
 * SKU页面列表的adapter
 */
public class SkuAdapter extends RecyclerView.Adapter {
    private final Context context;
    private ArrayList<Object> items;
    private final HomeClickListener eventListener;

    public SkuAdapter(Context context, ArrayList<Object> items, final GridLayoutManager layoutManager, HomeClickListener listener) {
        this.context = context;
        this.eventListener = listener;
        this.items = items;
        // Single SKUs take one grid cell and every other row spans the whole width. With a span
        // count of 3, three single SKUs sit side by side under a full-width college heading. The
        // lookup reads the items field each time it is called, so it always follows the list the
        // adapter shows.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SkuAdapter.this.items.get(position) instanceof SingleSkuEntity ? 1 : layoutManager.getSpanCount();
            }
        });
    }

    //***************************************************************VIewHolder, 分三种类型******************************************************
    @Override
    public int getItemViewType(int position) {
        // Banner is tested first, then college; any other object is bound as a single SKU. The
        // layout id returned here is what onCreateViewHolder receives as viewType.
        return items.get(position) instanceof BannerEntity ? R.layout.item_choose_sku_header :
                items.get(position) instanceof CollegeSkuEntity ? R.layout.item_choose_sku_college :
                        R.layout.item_choose_sku_single;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSkuViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSkuViewHolder((SkuViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SkuViewHolder createSkuViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, as RecyclerView requires, and passes the
        // layout id on so the holder knows which child views to look up.
        return new SkuViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false), viewType);
    }

    public void bindSkuViewHolder(SkuViewHolder holder, final int position) {
        // The holder's layoutType, set when it was created, matches the row's current view type
        // because RecyclerView only reuses holders of the same type.
        switch (holder.layoutType) {
            case R.layout.item_choose_sku_header:
                final BannerEntity banner = (BannerEntity) items.get(position);
                Uri uri = Uri.parse(UrlBuilder.buildUrl(banner.getImage()));
                holder.headerImage.setImageURI(uri);
                // A new listener is bound on every bind and captures the banner at this position,
                // so a recycled view reports the banner it now shows.
                BindingClickHelper.bindClick(holder.rootView, new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        eventListener.OnHeaderClicked(banner);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                break;
            case R.layout.item_choose_sku_single:
                final SingleSkuEntity singleSku = (SingleSkuEntity) items.get(position);
                holder.nameView.setText(singleSku.getName());
                uri = Uri.parse(UrlBuilder.buildUrl(singleSku.getCheckedSkuImgUrl()));
                holder.singleImage.setImageURI(uri);

                // 是否显示选中标记
                if (singleSku.getIsSelect()) {
                    // Both branches set visibility, so a recycled cell never keeps the mark of the
                    // SKU it showed before.
                    holder.selectedMark.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedMark.setVisibility(View.GONE);
                }

                BindingClickHelper.bindClick(holder.rootView, new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        eventListener.OnSingleSkuClicked(singleSku);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                break;
            case R.layout.item_choose_sku_college:
                CollegeSkuEntity collegeSku = (CollegeSkuEntity) items.get(position);
                holder.collegeNameView.setText(collegeSku.getName());
                // The college name's layout params are changed in place. A heading at position 0
                // gets 22dp above it and every later heading 14dp, so each bind sets a margin and
                // a recycled heading keeps none from earlier.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.collegeNameView.getLayoutParams();
                if (position == 0) {
                    if (!(items.get(0) instanceof BannerEntity)) {
                        layoutParams.topMargin = DensityUtils.dpToPx(context, 22.0F);
                    }
                } else {
                    layoutParams.topMargin = DensityUtils.dpToPx(context, 14.0F);
                }
                break;
        }
    }

    /**
     * Holds the child views of one row. Only the fields for its layoutType are looked up, and the
     * rest stay null.
     */
    protected static class SkuViewHolder extends RecyclerView.ViewHolder {
        int layoutType;
        View rootView;
        // college视图
        TextView collegeNameView;
        // header视图
        SimpleDraweeView headerImage;
        // single视图
        TextView nameView;
        SimpleDraweeView singleImage;
        View selectedMark;

        public SkuViewHolder(View itemView, int layoutType) {
            super(itemView);
            this.layoutType = layoutType;
            rootView = itemView;
            if (layoutType == R.layout.item_choose_sku_header) {
                headerImage = (SimpleDraweeView) itemView.findViewById(R.id.dv_choose_sku_ad);
            } else if (layoutType == R.layout.item_choose_sku_single) {
                nameView = (TextView) itemView.findViewById(R.id.tv_choose_sku_name);
                singleImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_choose_sku_single);
                selectedMark = itemView.findViewById(R.id.v_select);
            } else {
                collegeNameView = (TextView) itemView.findViewById(R.id.tv_choose_sku_college);
            }
        }
    }
}
