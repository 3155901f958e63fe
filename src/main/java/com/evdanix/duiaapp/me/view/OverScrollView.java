/*
 * A ScrollView that stretches when pulled down at the top. After inflation it inserts an empty
 * LinearLayout spacer as the first child of its single content layout. Downward touch moves at
 * scroll position 0 grow that spacer by a damped amount, up to a cap. Lifting or cancelling the
 * touch animates the spacer back to zero height and notifies an optional OnScrollUpAction. Scroll
 * changes are passed to an optional OnScrollChangedListener. The spacer and the cap are set only
 * in onFinishInflate, so onTouchEvent relies on the view being built from layout XML.
 */
package com.evdanix.duiaapp.me.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evdanix.library.duia_utils.DensityUtils;

public class OverScrollView extends ScrollView {
    private ViewGroup contentView;
    private View spacerView;
    private OnScrollChangedListener scrollListener;
    /**
     * Raw screen Y of the last touch. A value of 0 means no gesture is under way, and the next
     * move then only records its position.
     */
    private float lastTouchY;
    /**
     * The largest spacer height in pixels, converted from 186dp once inflation finishes.
     */
    private int maxOverScroll;
    private OnScrollUpAction scrollUpAction;
    public OverScrollView(Context context) {
        this(context,null);
        this.requestDisallowInterceptTouchEvent(true);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.requestDisallowInterceptTouchEvent(true);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 下拉时空白视图的最大高度，这里写死
        maxOverScroll = DensityUtils.dp2px(getContext(),186.0F);

        addSpacerView();
    }

    /**
     * 添加一个空白的spaceview, 改变它的高度来实现滚动的效果
     */
    private void addSpacerView() {
        // Exactly one child is required, and it must be a ViewGroup, because the spacer goes into
        // it at index 0, above the real content.
        if (getChildCount() != 1) {
            throw new RuntimeException("ScrollView只能有一个子布局");
        }
        contentView = (ViewGroup) getChildAt(0);
        spacerView = new LinearLayout(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                0);
        spacerView.setLayoutParams(params);
        contentView.addView(spacerView, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                if (lastTouchY == 0) {
                    lastTouchY = ev.getRawY();
                    break;
                }

                // 手指划动的距离 = 当前y - 上一次手指停留的Y坐标
                // 因为要模拟回弹效果，所以这里的距离是经过处理的..
                float eventY = ev.getRawY();
                float moveDistance = eventY - lastTouchY;


                lastTouchY = eventY;
                float scrollY = getScrollY();
                float maxScroll = contentView.getMeasuredHeight() - getHeight();

                // Only a downward drag while already at the top stretches the view. Dividing by
                // 3.5 damps the pull: a 35 px finger move adds 10 px, and the truncating cast
                // drops moves under 3.5 px.
                if (scrollY == 0 && moveDistance > 0) {// 顶部 & 下滑
                    // 向下滑, 调整spacerview的大小来实现回弹效果
                    int incrementHeight = (int) (moveDistance / 3.5f);
                    int afterOffsetHeight = offsetHeight(spacerView, incrementHeight);

                    // The new height is clamped to maxOverScroll, so pulling past the cap holds
                    // the spacer at that height.
                    if (afterOffsetHeight > maxOverScroll) {
                        setViewHeight(spacerView, maxOverScroll); // 设置过去的高度可以产生弹动效果
                    } else {
                        setViewHeight(spacerView, afterOffsetHeight);
                    }
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing lastTouchY makes the first move of the next gesture only record its
                // position.
                lastTouchY = 0;
                // 松开手之后让spacerView高度降低到0, 模拟回弹效果
                if (spacerView.getHeight() > 0) {
                    animateHeight(spacerView, spacerView.getHeight(), 0);
                }
                // 通知抬手回调
                if (scrollUpAction!=null){
                    scrollUpAction.onScrollUp();
                }
                break;
        }

        // Every event still reaches ScrollView, so normal scrolling and flinging run alongside the
        // stretch.
        return super.onTouchEvent(ev);
    }

    /**
     * 抬手后的高度回弹
     */
    public void animateHeight(final View view, int start, int end) {
        // Each animated int becomes the view's layout height, and setLayoutParams requests a new
        // layout, so the spacer shrinks frame by frame from start to end.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.setLayoutParams(view.getLayoutParams());
            }
        });

        valueAnimator.start();
        valueAnimator.setDuration(300);
    }

    /**
     * This reads layout params rather than the measured height, so it adds to the height last
     * requested even before a layout pass has run.
     */
    private int offsetHeight(View view, int offset) {
        return view.getLayoutParams().height + offset;
    }

    private void setViewHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.setLayoutParams(view.getLayoutParams());
    }

    public interface OnScrollChangedListener {
        public void onScrolled(int left, int top, int oldLeft, int oldTop);
    }
    public interface OnScrollUpAction{
        public void onScrollUp();
    }

    public void setMyScrollViewListener(OnScrollChangedListener l) {
        scrollListener = l;
    }
    public void setOnScrollUpAction(OnScrollUpAction l){
        scrollUpAction=l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }

    }

}
