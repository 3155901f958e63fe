/*
 * Sets up a RecyclerView with a grid layout, a spacing decoration and a SkuAdapter, then feeds the
 * adapter by refilling a list it shares with it. Callers set the banner and college list, then
 * call refresh to rebuild the rows and redraw.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evdanix.duiaapp.home.listener.GridSpacingDecoration;
import com.evdanix.duiaapp.home.listener.HomeClickListener;

import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.CollegeSkuEntity;
import duia.duiaapp.core.model.SingleSkuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建SKU技能树的adapter的帮助类
 */
public class SkuListBuilder {
    private ArrayList<Object> items = new ArrayList<>();
    private BannerEntity banner;
    private List<CollegeSkuEntity> collegeSkus;
    private SkuAdapter adapter;

    public SkuListBuilder(Context context, RecyclerView rcv, HomeClickListener listener, int spanCount) {
        final GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        rcv.setLayoutManager(layoutManager);
        rcv.addItemDecoration(new GridSpacingDecoration());
        // The adapter is given this same items list, so rebuildItems changes what both the adapter
        // and its span lookup read.
        adapter = new SkuAdapter(context, items, layoutManager, listener);
        rcv.setAdapter(adapter);
    }

    public void refresh() {
        rebuildItems();
        adapter.notifyDataSetChanged();
    }

    // 依次为横幅 - 学院 - 子项 - 学院 - 子项（跳过已删除的子项）
    private void rebuildItems() {
        items.clear();
        if (banner != null) {
            items.add(0, banner);
        }
        for (CollegeSkuEntity collegeSku : collegeSkus) {
            items.add(collegeSku);
            for (SingleSkuEntity singleSku : collegeSku.getChildrenList()) {
                if (!singleSku.getIsDel()) {
                    items.add(singleSku);
                }
            }
        }
    }

    public void setBanner(BannerEntity banner) {
        this.banner = banner;
    }

    public void setCollegeSkus(List<CollegeSkuEntity> collegeSkus) {
        this.collegeSkus = collegeSkus;
    }
}
