/*
 * A LinearLayoutManager that lets a RecyclerView wrap its content. Unless both measure specs are
 * EXACTLY, onMeasure measures items one at a time through the Recycler, adds their sizes along the
 * scrolling axis and stops once the parent limit is reached. measureChild writes each measurement
 * into the shared measuredSize array, which survives between passes and stands in for any item it
 * cannot measure; setOrientation clears it. forceInsetsDirty sets a private
 * RecyclerView.LayoutParams field by reflection so decoration insets are recomputed, and turns
 * reflection off for all instances on failure.
 */
package com.evdanix.community.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

/***
 * 按全部子项测量尺寸以包裹内容的 LinearLayoutManager
 */
public class FullLinearLayoutManager extends LinearLayoutManager {

    /**
     * Static, so shared by every instance; once disableReflection clears it, it stays false for
     * the rest of the process.
     */
    private static boolean reflectionEnabled = true;
    private static Field insetsDirtyField = null;
    /**
     * Null when built from a Context, in which case onMeasure leaves the overscroll mode alone.
     */
    private final RecyclerView recyclerView;
    /**
     * Width and height of the last measured item, margins and decorations included. onMeasure adds
     * this for each position, so an item that could not be measured counts with the previous
     * item's size.
     */
    private final int[] measuredSize;
    private boolean skipMeasure;
    /**
     * Placeholder extent along the scrolling axis, in pixels, used before any item has been
     * measured.
     */
    private int defaultSize;
    /**
     * Mode read from the RecyclerView at construction; the initial 0 equals OVER_SCROLL_ALWAYS,
     * which does not trigger the adjustment.
     */
    private int overScrollMode;
    private final Rect decorRect;

    public FullLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.measuredSize = new int[]{0, 0};
        this.defaultSize = 100;
        this.overScrollMode = 0;
        this.decorRect = new Rect();
        this.recyclerView = null;
    }

    public FullLinearLayoutManager(Context context) {
        super(context);
        this.measuredSize = new int[]{0, 0};
        this.defaultSize = 100;
        this.overScrollMode = 0;
        this.decorRect = new Rect();
        this.recyclerView = null;
    }

    public FullLinearLayoutManager(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.measuredSize = new int[]{0, 0};
        this.defaultSize = 100;
        this.overScrollMode = 0;
        this.decorRect = new Rect();
        this.recyclerView = recyclerView;
        this.overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }

    public FullLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        this.measuredSize = new int[]{0, 0};
        this.defaultSize = 100;
        this.overScrollMode = 0;
        this.decorRect = new Rect();
        this.recyclerView = recyclerView;
        this.overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }

    public static int unspecifiedMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Measures children itself to wrap content, but only when the parent does not fix both
     * dimensions. "AtMost" here means any mode with a limit, that is, any mode but UNSPECIFIED.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        boolean widthAtMost = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean heightAtMost = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean widthExact = widthMode == View.MeasureSpec.EXACTLY;
        boolean heightExact = heightMode == View.MeasureSpec.EXACTLY;
        // Used on the scrolling axis so each item can take its full size there.
        int unspecified = unspecifiedMeasureSpec();
        if (widthExact && heightExact) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            boolean vertical = this.getOrientation() == VERTICAL;
            this.setDefaultMeasuredSize(widthSize, heightSize, vertical);
            int width = 0;
            int height = 0;
            recycler.clear();
            // Positions at or above the state's item count are not measured, so their slot keeps
            // the previous size.
            int stateItemCount = state.getItemCount();
            int adapterItemCount = this.getItemCount();
            int i = 0;

            while (i < adapterItemCount) {
                if (vertical) {
                    if (!this.skipMeasure) {
                        if (i < stateItemCount) {
                            // widthSize is a plain size, which is what the four-argument
                            // getChildMeasureSpec takes first. Items therefore get at most the
                            // parent's width less padding, margins and decorations, unless they
                            // set a fixed width.
                            this.measureChild(recycler, i, widthSize, unspecified, this.measuredSize);
                        } else {
                            this.skipItem(i);
                        }
                    }

                    height += this.measuredSize[1];
                    if (i == 0) {
                        // The list's width comes from item 0 alone; wider later items do not widen
                        // it.
                        width = this.measuredSize[0];
                    }

                    // Stops adding once the limit is reached. With heightSize 500 and items of
                    // 200, the total goes 200, 400, then 600 and breaks; the cap below later cuts
                    // it to 500.
                    if (heightAtMost && height >= heightSize) {
                        break;
                    }
                } else {
                    if (!this.skipMeasure) {
                        if (i < stateItemCount) {
                            this.measureChild(recycler, i, unspecified, heightSize, this.measuredSize);
                        } else {
                            this.skipItem(i);
                        }
                    }

                    width += this.measuredSize[0];
                    if (i == 0) {
                        height = this.measuredSize[1];
                    }

                    if (widthAtMost && width >= widthSize) {
                        break;
                    }
                }

                ++i;
            }

            if (widthExact) {
                width = widthSize;
            } else {
                // Padding is added only when the size is not exact, and the result is then capped:
                // 600 of content plus 20 of padding under an AT_MOST 500 gives 500.
                width += getPaddingLeft() + getPaddingRight();
                if (widthAtMost) {
                    width = Math.min(width, widthSize);
                }
            }

            if (heightExact) {
                height = heightSize;
            } else {
                height += getPaddingTop() + getPaddingBottom();
                if (heightAtMost) {
                    height = Math.min(height, heightSize);
                }
            }

            this.setMeasuredDimension(width, height);
            // Applies only when built with a RecyclerView whose overscroll mode was
            // IF_CONTENT_SCROLLS. Content that fits gets NEVER, and content that reached the limit
            // gets ALWAYS.
            if (this.recyclerView != null && this.overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
                // True when everything fits, either with no limit or with the total below it. A
                // vertical list of 300 under a 500 limit gives true and overscroll turns off; a
                // total capped at 500 gives false.
                boolean reachedBottom = (vertical && (!heightAtMost || height < heightSize)) || (!vertical && (!widthAtMost || width < widthSize));
                ViewCompat.setOverScrollMode(this.recyclerView, reachedBottom ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
            }

        }
    }

    private void skipItem(int position) {
    }

    /**
     * Writes defaults only into an all-zero array, so a real measurement from an earlier pass is
     * kept: vertical gives [parent width, 100] and horizontal gives [100, parent height].
     */
    private void setDefaultMeasuredSize(int parentWidth, int parentHeight, boolean vertical) {
        if (this.measuredSize[0] == 0 && this.measuredSize[1] == 0) {
            if (vertical) {
                this.measuredSize[0] = parentWidth;
                this.measuredSize[1] = this.defaultSize;
            } else {
                this.measuredSize[0] = this.defaultSize;
                this.measuredSize[1] = parentHeight;
            }
        }

    }

    @Override
    public void setOrientation(int orientation) {
        // measuredSize can be null here because the LinearLayoutManager constructor calls
        // setOrientation before this class's fields are assigned.
        if (this.measuredSize != null && this.getOrientation() != orientation) {
            // Zeroing makes the next onMeasure seed defaults for the new axis instead of reusing
            // sizes measured along the old one.
            this.measuredSize[0] = 0;
            this.measuredSize[1] = 0;
        }

        super.setOrientation(orientation);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        View child;
        try {
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)child.getLayoutParams();
        int hPadding = this.getPaddingLeft() + this.getPaddingRight();
        int vPadding = this.getPaddingTop() + this.getPaddingBottom();
        int hMargin = p.leftMargin + p.rightMargin;
        int vMargin = p.topMargin + p.bottomMargin;
        // Marking the insets dirty makes calculateItemDecorationsForChild ask the decorations
        // again instead of using cached insets. The flag is set again after measuring so that the
        // real layout pass recomputes them too.
        forceInsetsDirty(p);
        this.calculateItemDecorationsForChild(child, this.decorRect);
        int hDecoration = this.getRightDecorationWidth(child) + this.getLeftDecorationWidth(child);
        int vDecoration = this.getTopDecorationHeight(child) + this.getBottomDecorationHeight(child);
        int childWidthSpec = getChildMeasureSpec(widthSpec, hPadding + hMargin + hDecoration, p.width, this.canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSpec, vPadding + vMargin + vDecoration, p.height, this.canScrollVertically());
        child.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = this.getDecoratedMeasuredWidth(child) + p.leftMargin + p.rightMargin;
        measuredDimension[1] = this.getDecoratedMeasuredHeight(child) + p.bottomMargin + p.topMargin;
        forceInsetsDirty(p);
        recycler.recycleView(child);
    }

    private static void forceInsetsDirty(RecyclerView.LayoutParams p) {
        if (reflectionEnabled) {
            try {
                // The field is looked up once and cached statically. A missing or inaccessible
                // field turns reflection off for every instance, after which this method does
                // nothing and decorations may use cached insets.
                if (insetsDirtyField == null) {
                    insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                    insetsDirtyField.setAccessible(true);
                }

                insetsDirtyField.set(p, true);
            } catch (NoSuchFieldException e) {
                disableReflection();
            } catch (IllegalAccessException e) {
                disableReflection();
            }

        }
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }
}
