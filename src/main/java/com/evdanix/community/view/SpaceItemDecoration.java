/*
 * Adds spacing around RecyclerView items, with the layout's orientation deciding where the extra
 * trailing gap goes. Only getItemOffsets changes behaviour, since onDraw just defers to the base
 * class.
 */
package com.evdanix.community.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleView 间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel sizes, written as-is into the offset rectangle.
     */
    private int horizontalSpace;
    private int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException.
        LinearLayoutManager llm = (LinearLayoutManager) parent.getLayoutManager();
        // In a vertical list every item gets top, left and right space, and only the last also
        // gets bottom space. With verticalSpace 10 and three items, each gap is the next item's 10
        // top, plus 10 below the last.
        if(llm.getOrientation() == LinearLayoutManager.VERTICAL){
            if (parent.getChildAdapterPosition(view) == llm.getItemCount() - 1){
                outRect.bottom = verticalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
            outRect.right = horizontalSpace;
        }else{
            // A horizontal list mirrors this: every item has left space and only the last adds
            // right space, so the row ends with the same gap it starts with.
            if (parent.getChildAdapterPosition(view) == llm.getItemCount() - 1){
                outRect.right = horizontalSpace;
            }
            outRect.top = verticalSpace;
            outRect.left = horizontalSpace;
            outRect.bottom = verticalSpace;
        }
    }
}
