/*
 * Draws section headers for a RecyclerView whose items are grouped by runs of equal titles from a
 * SectionTitleProvider. onDraw, which runs before the children are drawn, paints a header band at
 * the top of every visible child that starts a section. onDrawOver then pins a header for the
 * first attached child at the top of the canvas, and when the next item starts a new section, it
 * lets that band shrink with the child so the incoming header seems to push it up. All paints and
 * sizes are built once in the constructor and reused every frame, and no item offsets are reserved
 * for the bands.
 */
package com.evdanix.duiaapp.home.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.evdanix.library.duia_utils.DensityUtils;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private SectionTitleProvider titleProvider;

    private int screenWidth;
    private Paint backgroundPaint;
    private Paint dividerPaint;
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;
    private int headerHeight;
    private Rect textBounds = new Rect();
    private float textLeftMargin;

    public StickyHeaderDecoration(Context context, SectionTitleProvider titleProvider) {
        // Bands span the display width read here once, not the RecyclerView's own width.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        backgroundPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.cl_f6f6f6));

        dividerPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.cl_dcdcdc));
        dividerPaint.setStrokeWidth(DensityUtils.dp2px(context, 0.5F));

        headerHeight = DensityUtils.dp2px(context, 30F);

        textLeftMargin = DensityUtils.dp2px(context, 15F);

        this.titleProvider = titleProvider;

        textPaint = new TextPaint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.cl_333333));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // 14sp is converted to pixels with the display metrics, then truncated to an int.
        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP
                , 14, context.getResources().getDisplayMetrics()));


        // Font metrics are read once; every header puts its baseline at bandBottom minus descent
        // minus 8dp, so descenders end 8dp above the divider.
        fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = parent.getChildAt(i);

            int top = v.getTop();
            int bottom = top + headerHeight;

            // The adapter position, not the child index, is used, so sections follow data order
            // whatever the scroll offset.
            int position = parent.getChildAdapterPosition(v);
            String title = titleProvider.getTitle(position);

            textPaint.getTextBounds(title, 0, title.length(), textBounds);

            // Example: with titles A, A, B, positions 0 and 2 start a section and get a band;
            // position 1 gets none.
            if (isHeaderPosition(position)) {
                c.drawRect(0, top, screenWidth, bottom, backgroundPaint);
                c.drawText(title, textLeftMargin, bottom - fontMetrics.descent - DensityUtils.dp2px(v.getContext(), 8), textPaint);
                c.drawLine(0, bottom, screenWidth, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The first attached child decides the pinned title; with no children nothing is drawn.
        View header = parent.getChildAt(0);
        if (header == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(header);

        String title = titleProvider.getTitle(position);

        boolean hasNewTitle = false;

        // Example: headerHeight 90px, first child bottom 40px, next item starting a section: the
        // band spans 0 to 40 and the text baseline sits at 40 minus descent minus 8dp, so the old
        // header slides out as the new one reaches the top.
        if (header.getBottom() <= headerHeight && isHeaderPosition(position + 1)) {//即将向上推挤其它头部
            hasNewTitle = true;
            c.drawRect(0, 0, screenWidth, header.getBottom(), backgroundPaint);
            c.drawText(title, textLeftMargin, header.getBottom() - fontMetrics.descent - DensityUtils.dp2px(parent.getContext(), 8), textPaint);
            c.drawLine(0, header.getBottom(), screenWidth, header.getBottom(), dividerPaint);
        }
        // In every other case the band is drawn at full height at the top, showing the first
        // visible item's section title.
        if (!hasNewTitle) {
            c.drawRect(0, 0, screenWidth, headerHeight, backgroundPaint);
            c.drawText(title, textLeftMargin, headerHeight - fontMetrics.descent - DensityUtils.dp2px(parent.getContext(), 8), textPaint);
            c.drawLine(0, headerHeight, screenWidth, headerHeight, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call leaves outRect at zero, so no item, header or not, gets extra space.
        super.getItemOffsets(outRect, view, parent, state);
        if (isHeaderPosition(parent.getChildAdapterPosition(view))) {
            // header rows get no extra offset
        }
    }

    private boolean isHeaderPosition(int position) {
        // getTitle must return a non-null title for position - 1, since equals is called on it; it
        // is called twice per check, several times each frame.
        return position == 0 || !titleProvider.getTitle(position - 1).equals(titleProvider.getTitle(position));
    }

    /**
     * Items with equal consecutive titles form one section; a change of title starts the next one.
     */
    public interface SectionTitleProvider {
        String getTitle(int position);
    }
}
