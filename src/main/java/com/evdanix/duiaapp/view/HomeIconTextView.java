/*
 * Custom view that draws one bitmap icon centred above one line of text. The constructors set
 * defaults of a 45dp icon, 13sp text and an 8.5dp gap; layout attributes override them in
 * initAttributes, which also builds the text paint and font metrics. onMeasure sizes the view to
 * fit icon, gap and text, and onDraw computes the icon rect and text position once, caching them
 * until setText clears iconRect.
 */
package com.evdanix.duiaapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.evdanix.library.duia_utils.DensityUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Describe: 上方图标、下方文字的控件
 */
@NBSInstrumented
public class HomeIconTextView extends View {
    private Bitmap icon;
    private int iconSize;
    private Rect iconRect;
    private int textColor;
    private int textSize;
    private Paint textPaint;
    private String text = "";
    private int iconPadding;
    private Paint.FontMetricsInt fontMetrics;
    private int textX;
    private int textY;

    public HomeIconTextView(Context context) {
        super(context);
        // Defaults are assigned before initAttributes so that an attribute overrides them and the
        // getDimension and getColor calls can fall back to them.
        this.textColor = ContextCompat.getColor(getContext(), R.color.cl_333333);
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        this.iconSize = DensityUtils.dp2px(getContext(), 45f);
        this.iconPadding = DensityUtils.dp2px(getContext(), 8.5f);
        initAttributes(context, null);
    }

    public HomeIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textColor = ContextCompat.getColor(getContext(), R.color.cl_333333);
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        this.iconSize = DensityUtils.dp2px(getContext(), 45f);
        this.iconPadding = DensityUtils.dp2px(getContext(), 8.5f);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeIconTextView);
            int atrCount = typedArray.getIndexCount();

            for (int i = 0; i < atrCount; ++i) {
                int atr = typedArray.getIndex(i);
                switch (atr) {
                    case R.styleable.HomeIconTextView_home_icon:
                        // The drawable must be a BitmapDrawable, because it is cast to one to take
                        // its bitmap.
                        icon = ((BitmapDrawable) typedArray.getDrawable(atr)).getBitmap();
                        break;
                    case R.styleable.HomeIconTextView_home_icon_size:
                        iconSize = (int) typedArray.getDimension(atr, iconSize);
                        break;
                    case R.styleable.HomeIconTextView_home_icon_text:
                        text = typedArray.getString(atr);
                        break;
                    case R.styleable.HomeIconTextView_home_icon_text_color:
                        textColor = typedArray.getColor(atr, textColor);
                        break;
                    case R.styleable.HomeIconTextView_home_icon_text_size:
                        textSize = (int) typedArray.getDimension(atr, textSize);
                        break;
                    case R.styleable.HomeIconTextView_home_icon_padding:
                        iconPadding = (int) typedArray.getDimension(atr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8.5f, getResources().getDisplayMetrics()));
                        break;
                }
            }
            typedArray.recycle();
        }
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // Font metrics are read once here; text size is not changed afterwards, so they stay valid
        // for both measuring and drawing.
        fontMetrics = textPaint.getFontMetricsInt();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            width = specSize;
        } else {
            // Unconstrained width is the wider of icon and text plus horizontal padding, and
            // AT_MOST then clamps it. Example: a 135px icon and 100px of text with no padding give
            // 135.
            width = (int) (iconSize >= textPaint.measureText(text) ? iconSize : textPaint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        }

        if (specMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, specSize);
        }
        return width;
    }

    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;
        } else {
            // fontMetrics.top is negative, so subtracting it adds the text height above the
            // baseline. Example: icon 135, gap 25, top -40 and no padding give 200.
            height = iconSize + iconPadding - fontMetrics.top + getPaddingTop() + getPaddingBottom();
        }
        if (specMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, specSize);
        }
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutIcon();
        //绘制icon
        canvas.drawBitmap(icon, null, iconRect, null);
        //绘制text
        canvas.drawText(text, textX, textY, textPaint);
    }

    private void layoutIcon() {
        // Positions are computed only on the first draw after creation or after setText; later
        // size changes reuse the cached values.
        if (iconRect == null) {
            int left = (getMeasuredWidth() - iconSize) / 2;
            // The icon is centred within the height left after removing the text height and the
            // gap. With height 200, top -40 and gap 25: (200 - 40 - 25) / 2 = 67, minus 135 / 2 =
            // 67, gives 0.
            int top = (getMeasuredHeight() + fontMetrics.top - iconPadding) / 2 - iconSize / 2;

            iconRect = new Rect(left, top, left + iconSize, top + iconSize);

            textX = (int) (getMeasuredWidth() - textPaint.measureText(text)) / 2;
            // ascent is negative, so the baseline sits one ascent below the gap; with ascent -35
            // it is 135 + 25 + 35 = 195.
            textY = iconRect.bottom + iconPadding - fontMetrics.ascent;
        }
    }

    private void refreshView() {
        // invalidate is used on the main thread and postInvalidate from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置icon
     *
     * @param id
     */
    public void setIcon(int id) {
        this.icon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), id);
        // Before the first draw iconRect is null and no refresh is requested; the new bitmap is
        // used whenever the view next draws.
        if (iconRect != null) {
            refreshView();
        }
    }

    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
        if (iconRect != null) {
            refreshView();
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setTColor(@ColorRes int color) {
        // Takes a colour resource id; setTColorNum takes an already resolved ARGB value.
        this.textColor = ContextCompat.getColor(getContext(), color);
        textPaint.setColor(textColor);
        refreshView();
    }

    public void setTColorNum(int textColor){
        this.textColor = textColor;
        textPaint.setColor(textColor);
        refreshView();
    }

    public void setText(String text){
        this.text = text;
        // Clearing iconRect makes layoutIcon recompute positions, and requestLayout re-measures
        // because the width depends on the text.
        iconRect = null;
        requestLayout();
        refreshView();
    }

    public String getText(){
        return text;
    }
}
