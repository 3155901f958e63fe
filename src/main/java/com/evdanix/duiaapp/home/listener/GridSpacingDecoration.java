/*
 * Adds grid spacing for a RecyclerView: after the base call clears the offsets, each item gets
 * DensityUtils.dp2px of 10 both below it and to its right.
 */
package com.evdanix.duiaapp.home.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.library.duia_utils.DensityUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = DensityUtils.dp2px(parent.getContext(), 10);
        // Left and top stay zero from the super call, so the first row and column touch the list's
        // edges.
        outRect.right = DensityUtils.dp2px(parent.getContext(), 10);
    }
}
