/*
 * Shows a hint bubble that stays hidden once dismissed. A layout is inflated into this
 * RelativeLayout, one arrow image is shown by direction, the text is set, and a rounded background
 * is built from bgColor. Visibility is stored in PromptPreferences under "PromptView_" plus tagId,
 * defaulting to true. A tap on the text or dismiss() writes false, so any view with that tagId
 * stays hidden later. Inflation happens only when tagId is 0 or more. Otherwise container stays
 * null, and startPrompt and isShown return without effect.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PromptView extends RelativeLayout {

    private RelativeLayout container;
    /**
     * A negative value means no content is inflated.
     */
    private int tagId = -1;
    /**
     * -1 means keep the arrow margin defined in the layout.
     */
    private int padSize = -1;
    private String text;
    private String bgColor="";
    private int arrowDirection;//1:左上，2：右上，3：左下，4：右下
    /**
     * Set only when initView runs.
     */
    TextView contentView;
    private Context context;

    public PromptView(Context context, int tagId, int padSize,
                      String text, int arrowDirection,String bgColor) {
        super(context);
        this.context = context;
        this.tagId = tagId;
        this.padSize = padSize;
        this.text = text;
        this.arrowDirection = arrowDirection;
        this.bgColor = bgColor;
        // With a negative tagId this view stays empty, with no children.
        if (tagId >= 0) {
            initView();
        }
    }

    /**
     * padSize stays -1 here, so the arrow margins come from the layout.
     */
    public PromptView(Context context, int tagId, String text,
                      int arrowDirection,String bgColor) {
        super(context);
        this.context = context;
        this.tagId = tagId;
        this.text = text;
        this.arrowDirection = arrowDirection;
        this.bgColor = bgColor;
        if (tagId >= 0) {
            initView();
        }
    }

    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PromptView);
        tagId = a.getInteger(R.styleable.PromptView_tagId, -1);
        // The value is converted to whole pixels. It is -1 when the attribute is absent.
        padSize = a.getDimensionPixelOffset(R.styleable.PromptView_pad_size,-1);
        text = a.getString(R.styleable.PromptView_text);
        arrowDirection = a.getInteger(R.styleable.PromptView_arrow_direction, 0);
        bgColor = a.getString(R.styleable.PromptView_bg_color);
        // Only the XML path checks the color. The other constructors pass bgColor on unchanged.
        if(!PromptUtils.isValidColor(bgColor)){
            bgColor = "";
        }
        if (tagId >= 0) {
            initView();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root means the inflated root's layout_ attributes are ignored. addView below
        // gives it default params.
        View view = inflater.inflate(R.layout.promptview,null);
        ImageView img_top_left = (ImageView) view.findViewById(R.id.img_top_left);
        ImageView img_top_right = (ImageView) view.findViewById(R.id.img_top_right);
        ImageView img_bottom_left = (ImageView) view.findViewById(R.id.img_bottom_left);
        ImageView img_bottom_right = (ImageView) view.findViewById(R.id.img_bottom_right);
        // Values outside 1 to 4 change no arrow's visibility.
        switch (arrowDirection) {
            case 1:
                img_top_left.setVisibility(VISIBLE);
                break;
            case 2:
                img_top_right.setVisibility(VISIBLE);
                break;
            case 3:
                img_bottom_left.setVisibility(VISIBLE);
                break;
            case 4:
                img_bottom_right.setVisibility(VISIBLE);
                break;
        }
        contentView = (TextView) view.findViewById(R.id.tv_content);
        contentView.setText(text);
        RelativeLayout contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        Drawable drawable = PromptUtils.createBackground(PromptUtils.dip2px(context, 5), 0, bgColor, bgColor, 255);
        contentLayout.setBackgroundDrawable(drawable);
        container = (RelativeLayout) view.findViewById(R.id.rl_layout);
        // For tagId 3 the key is "PromptView_3". A key never written reads true, so a new hint
        // shows.
        if (PromptPreferences.getBoolean(context, "PromptView_" + tagId, true)) {
            container.setVisibility(VISIBLE);
        } else {
            container.setVisibility(GONE);
        }
        // Hiding and persisting false here keeps the hint hidden for this and later views with the
        // same tagId.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                container.setVisibility(GONE);
                PromptPreferences.putBoolean(context, "PromptView_" + tagId, false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Left-arrow cases change only the left margin and right-arrow cases only the right
        // margin. The params are edited in place before addView, so the first layout pass uses
        // them.
        switch (arrowDirection) {
            case 1://只用修改左边距，点击区域
                LayoutParams leftParams = (LayoutParams) img_top_left.getLayoutParams();
                leftParams.leftMargin = padSize == -1 ? leftParams.leftMargin : padSize;
                break;
            case 2://只用修改右边距,点击区域
                LayoutParams rightParams = (LayoutParams) img_top_right.getLayoutParams();
                rightParams.rightMargin = padSize == -1 ? rightParams.rightMargin : padSize;
                break;
            case 3:
                LayoutParams bottomLeftParams = (LayoutParams) img_bottom_left.getLayoutParams();
                bottomLeftParams.leftMargin = padSize==-1?bottomLeftParams.leftMargin:padSize;
                break;
            case 4:
                LayoutParams bottomRightParams = (LayoutParams) img_bottom_right.getLayoutParams();
                bottomRightParams.rightMargin = padSize==-1?bottomRightParams.rightMargin:padSize;
                break;
        }
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This does the same as a tap on the text, and also asks for a relayout and redraw.
     */
    public void dismiss(){
        container.setVisibility(GONE);
        PromptPreferences.putBoolean(context, "PromptView_" + tagId, false);
        refreshView();
    }

    /** Shows the prompt when it has not been dismissed before. */
    public void startPrompt() {
        // This is a no-op when nothing was inflated or the hint was already dismissed.
        if (container != null && shouldShow()) {
            container.setVisibility(VISIBLE);
            refreshView();
        }
    }

    private void refreshView(){
        // invalidate() must run on the main thread, so other threads use postInvalidate() to queue
        // the redraw.
        requestLayout();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public boolean isShown() {
        // This reports only the container's own visibility and does not check ancestors. It is
        // false when nothing was inflated.
        return null!=container && container.getVisibility()==VISIBLE;
    }

    public boolean shouldShow(){
        // This reads the stored flag, not the current visibility. It returns true until this tagId
        // is dismissed.
        return PromptPreferences.getBoolean(context, "PromptView_" + tagId, true);
    }
}
