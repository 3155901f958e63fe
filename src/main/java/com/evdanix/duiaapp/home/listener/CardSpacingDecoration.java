/*
 * Adds item spacing for a RecyclerView: after the base call clears the offsets, each item gets
 * DensityUtils.dp2px of 20 below it and of 15 to its right.
 */
package com.evdanix.duiaapp.home.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.library.duia_utils.DensityUtils;

public class CardSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = DensityUtils.dp2px(parent.getContext(), 20);
        // Left and top keep the zero the super call set, so spacing falls only between items and
        // after the last row or column.
        outRect.right = DensityUtils.dp2px(parent.getContext(), 15);
    }
}
