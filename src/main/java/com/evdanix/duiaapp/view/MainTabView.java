/*
 * Bottom-tab view that cross-fades between an inactive and an active look, driven by iconAlpha.
 * Each draw paints the icon bitmap, then the same text twice at one spot: in defColor with alpha
 * 255 - a and in tagColor with alpha a. Unless noAlpha is set, it then overlays a bitmap tinted
 * with iconColor, masked to the icon's shape, at alpha a. onMeasure computes iconRect for onDraw
 * and the text helpers, and onSaveInstanceState keeps iconAlpha across recreation.
 */
package com.evdanix.duiaapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Describe: 底部tab，图标着色与文字颜色随透明度渐变
 */
@NBSInstrumented
public class MainTabView extends View {
    private Bitmap icon;
    private int iconColor;
    private int defColor;
    private int tagColor;
    private String text = "微信";
    private int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9.5f, getResources().getDisplayMetrics());
    private int textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, getResources().getDisplayMetrics());
    /**
     * -1 means the size was not given; onMeasure then fits a square icon to the available space.
     */
    private int iconWidth = -1;
    private int iconHeight = -1;

    private Rect iconRect;
    /**
     * Measured once in initAttributes from the starting text and size, and used for both layout
     * and text centring.
     */
    private Rect textBounds = new Rect();
    private Bitmap targetBitmap;
    private Canvas targetCanvas;
    private Paint targetPaint;
    private Paint textPaint;

    private boolean noAlpha;
    /**
     * Blend factor from 0 (default look) to 1 (active look).
     */
    private float iconAlpha = 0f;

    public MainTabView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        defColor = ContextCompat.getColor(getContext(), R.color.cl_999999);
        tagColor = ContextCompat.getColor(getContext(), R.color.cl_000000);
        iconColor = ContextCompat.getColor(getContext(), R.color.cl_47c88a);


        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTabView);
            int atrCount = typedArray.getIndexCount();
            for (int i = 0; i < atrCount; ++i) {
                int atr = typedArray.getIndex(i);
                switch (atr) {
                    case R.styleable.MainTabView_main_tab_default_color:
                        defColor = typedArray.getColor(atr, defColor);
                        break;
                    case R.styleable.MainTabView_main_tab_icon:
                        icon = ((BitmapDrawable) typedArray.getDrawable(atr)).getBitmap();
                        break;
                    case R.styleable.MainTabView_main_tab_icon_color:
                        iconColor = typedArray.getColor(atr, iconColor);
                        break;
                    case R.styleable.MainTabView_main_tab_icon_height:
                        iconHeight = (int) typedArray.getDimension(atr, -1);
                        break;
                    case R.styleable.MainTabView_main_tab_icon_width:
                        iconWidth = (int) typedArray.getDimension(atr, -1);
                        break;
                    case R.styleable.MainTabView_main_tab_tag_color:
                        tagColor = typedArray.getColor(atr, tagColor);
                        break;
                    case R.styleable.MainTabView_main_tab_text:
                        text = typedArray.getString(atr);
                        break;
                    case R.styleable.MainTabView_main_tab_text_size:
                        textSize = (int) typedArray.getDimension(atr, textSize);
                        break;
                    case R.styleable.MainTabView_main_tab_text_padding:
                        textPadding = (int) typedArray.getDimension(atr, textPadding);
                        break;
                }
            }
            typedArray.recycle();
        }
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        // Bounds are taken after the attributes are read, so they reflect the final text and text
        // size.
        textPaint.getTextBounds(text, 0,
                text.length(), textBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A fixed icon size is used only when both width and height are set. The vertical centre
        // is taken over the height left after the text and its padding.
        if (iconWidth != -1 && iconHeight != -1) {
            int left = getMeasuredWidth() / 2 - iconWidth / 2;
            int top = (getMeasuredHeight() - textBounds.height() - textPadding) / 2 - iconHeight / 2;
            iconRect = new Rect(left, top, left + iconWidth, top + iconHeight);
        } else {
            // Example: measured 200x150, no padding, text height 30 and padding 15 give side
            // min(200, 105) = 105, left 100 - 52 = 48 and top (150 - 45) / 2 - 52 = 0.
            int width = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                    getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - textBounds.height() - textPadding);
            int left = getMeasuredWidth() / 2 - width / 2;
            int top = (getMeasuredHeight() - textBounds.height() - textPadding) / 2 - width / 2;
            iconRect = new Rect(left, top, left + width, top + width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Alpha is rounded up: iconAlpha 0.5 gives ceil(127.5) = 128, so the tag text is drawn at
        // 128 and the default text at 127.
        int alpha = (int) Math.ceil((255 * iconAlpha));
        canvas.drawBitmap(icon, null, iconRect, null);
        drawDefaultText(canvas, alpha);
        drawTagText(canvas, alpha);
        if (!noAlpha) {
            setupTargetBitmap(alpha);
            canvas.drawBitmap(targetBitmap, 0, 0, null);
        }
    }

    /**
     * 绘制iconOn
     *
     * @param alpha
     */
    private void setupTargetBitmap(int alpha) {
        // Each draw with the overlay enabled makes a new full-size ARGB bitmap, so the overlay
        // matches the current size and alpha.
        targetBitmap = Bitmap.createBitmap(getMeasuredWidth(),
                getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        targetCanvas = new Canvas(targetBitmap);
        targetPaint = new Paint();
        targetPaint.setColor(iconColor);
        targetPaint.setAntiAlias(true);
        targetPaint.setDither(true);
        targetPaint.setAlpha(alpha);
        targetCanvas.drawRect(iconRect, targetPaint);
        // DST_IN keeps the coloured fill only where the icon has coverage, scaled by the icon's
        // own alpha; the paint alpha is reset to 255 so the mask comes from the icon alone.
        targetPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        targetPaint.setAlpha(255);
        targetCanvas.drawBitmap(icon, null, iconRect, targetPaint);
    }

    private void drawDefaultText(Canvas canvas, int alpha) {
        textPaint.setTextSize(textSize);
        // setColor also sets the paint's alpha from the colour, so setAlpha must come after it.
        textPaint.setColor(defColor);
        textPaint.setAlpha(255 - alpha);
        // x centres the measured text on the icon; the baseline is the icon bottom plus the text
        // height plus the padding.
        canvas.drawText(text, iconRect.left + iconRect.width() / 2 - textBounds
                .width() / 2, iconRect.bottom + textBounds.height() + textPadding, textPaint);
    }

    private void drawTagText(Canvas canvas, int alpha) {
        textPaint.setColor(tagColor);
        textPaint.setAlpha(alpha);
        canvas.drawText(text, iconRect.left + iconRect.width() / 2 - textBounds
                .width() / 2, iconRect.bottom + textBounds.height() + textPadding, textPaint);
    }

    /**
     * Expected in the range 0 to 1, since onDraw scales the value by 255.
     */
    public void setIconAlpha(float alpha) {
        this.iconAlpha = alpha;
        refreshView();
    }

    /**
     * true drops the tinted icon overlay; the text cross-fade is still drawn.
     */
    public void setIconNoAlpha(boolean noAlpha) {
        this.noAlpha = noAlpha;
        refreshView();
    }

    private void refreshView() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置iconOn的颜色
     *
     * @param color
     */
    public void setIconColor(int color) {
        // No redraw is requested; the new colour is used at the next draw.
        this.iconColor = color;
    }

    /**
     * 设置icon的资源ID
     *
     * @param id
     */
    public void setIcon(int id) {
        this.icon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), id);
        // The refresh is skipped before the first measure, while iconRect is still null.
        if (iconRect != null) {
            refreshView();
        }
    }

    /**
     * 设置icon
     *
     * @param bitmap
     */
    public void setIcon(Bitmap bitmap) {
        this.icon = bitmap;
        if (iconRect != null) {
            refreshView();
        }
    }

    /**
     * 设置默认文字颜色
     *
     * @param color 颜色资源id
     */
    public void setDefColor(@ColorRes int color) {
        // Takes a colour resource id; setDefColorNum takes the resolved ARGB value.
        this.defColor = ContextCompat.getColor(getContext(), color);
        refreshView();
    }

    /**
     * 默认文字颜色
     *
     * @param colorNum 颜色资源id对应16 进制数字
     */
    public void setDefColorNum(int colorNum) {
        this.defColor = colorNum;
        refreshView();
    }

    /**
     * 设置活动时文字颜色
     *
     * @param color
     */
    public void setTagColor(@ColorRes int color) {
        this.tagColor = ContextCompat.getColor(getContext(), color);
        refreshView();
    }

    /**
     * 设置活动时 文字颜色
     *
     * @param colorNum 颜色资源id对应16 进制数字
     */
    public void setTagColorNum(int colorNum) {
        this.tagColor = colorNum;
        refreshView();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instance_state", super.onSaveInstanceState());
        // Only iconAlpha is stored beside the parent state; these keys must match the ones read in
        // onRestoreInstanceState.
        bundle.putFloat("state_alpha", iconAlpha);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            iconAlpha = bundle.getFloat("state_alpha");
            Parcelable parcelable = bundle.getParcelable("instance_state");
            super.onRestoreInstanceState(parcelable);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
