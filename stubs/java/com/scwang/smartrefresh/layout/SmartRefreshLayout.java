// Stand-in for SmartRefreshLayout 1.0.x (no registry serves it): a layout around one content view (with optional
// header above and footer below, from XML) that is pulled down to refresh or up to load more, calls its listeners
// and slides back when finishRefresh / finishLoadmore is called.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250;

    private View headerView;
    private View contentView;
    private View footerView;
    private View scrollTarget;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean loadmoreFinished;
    private int state = STATE_NONE;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;

    private final int touchSlop;
    private final int defaultTriggerHeight;
    private float downY;
    private boolean dragging;
    private int dragDirection;
    private int spinner;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    // ---- API used by the app ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** Marks that there is no more to load: load-more no longer triggers and a ClassicsFooter says so. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (footerView instanceof ClassicsFooter) {
            ((ClassicsFooter) footerView).setLoadmoreFinished(finished);
        }
        return this;
    }

    /** True while a load-more is running (started and not yet finished). */
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends the refresh after the given delay in milliseconds. */
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING) {
                    state = STATE_NONE;
                    animateSpinner(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    /** Ends the load-more after the given delay in milliseconds. */
    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_LOADING) {
                    state = STATE_NONE;
                    if (footerView instanceof ClassicsFooter) {
                        ((ClassicsFooter) footerView).setLoading(false);
                    }
                    animateSpinner(0);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Header (if any) comes before the content and footer (if any) after it, as in the XML.
        int contentIndex;
        if (count >= 3) {
            contentIndex = 1;
        } else if (count == 2 && getChildAt(0) instanceof ClassicsFooter) {
            contentIndex = 1;
        } else {
            contentIndex = 0;
        }
        contentView = getChildAt(contentIndex);
        headerView = contentIndex > 0 ? getChildAt(contentIndex - 1) : null;
        footerView = contentIndex + 1 < count ? getChildAt(contentIndex + 1) : null;
        scrollTarget = findScrollTarget(contentView);
        if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // A list scrolled to its end loads more by itself.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadmore() && state == STATE_NONE
                            && !dragging) {
                        startLoadmore(false);
                    }
                }
            });
        }
    }

    private static View findScrollTarget(View root) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                    || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return root;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == contentView || contentView == null) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            } else {
                // Header and footer take their own height, outside the content area.
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED), 0);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (child == headerView) {
                child.layout(cl, top - ch, cl + cw, top);
            } else if (child == footerView) {
                child.layout(cl, bottom, cl + cw, bottom + ch);
            } else {
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + cw, ct + ch);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- dragging ----

    private boolean canLoadmore() {
        return enableLoadmore && !loadmoreFinished;
    }

    private int refreshTrigger() {
        return headerView != null && headerView.getHeight() > 0 ? headerView.getHeight() : defaultTriggerHeight;
    }

    private int loadmoreTrigger() {
        return footerView != null && footerView.getHeight() > 0 ? footerView.getHeight() : defaultTriggerHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null || state != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View target = scrollTarget != null ? scrollTarget : contentView;
                if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
                    beginDrag(1);
                } else if (dy < -touchSlop && canLoadmore() && !target.canScrollVertically(1)) {
                    beginDrag(-1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    private void beginDrag(int direction) {
        dragging = true;
        dragDirection = direction;
        downY += direction * touchSlop;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return state == STATE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return onInterceptTouchEvent(ev) || state == STATE_NONE;
                }
                float dy = (ev.getY() - downY) * DRAG_RATE;
                int offset = dragDirection > 0 ? (int) Math.max(0, Math.min(dy, 3f * refreshTrigger()))
                        : (int) Math.min(0, Math.max(dy, -3f * loadmoreTrigger()));
                moveSpinner(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && spinner >= refreshTrigger()) {
                        startRefresh();
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && spinner <= -loadmoreTrigger()) {
                        startLoadmore(true);
                    } else {
                        animateSpinner(0);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        animateSpinner(headerView != null ? refreshTrigger() : 0);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh(3000);
        }
    }

    private void startLoadmore(boolean pulled) {
        state = STATE_LOADING;
        if (footerView instanceof ClassicsFooter) {
            ((ClassicsFooter) footerView).setLoading(true);
        }
        if (footerView != null) {
            animateSpinner(-loadmoreTrigger());
        } else if (pulled) {
            animateSpinner(0);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore(2000);
        }
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void animateSpinner(int to) {
        if (animator != null) {
            animator.cancel();
        }
        if (spinner == to) {
            return;
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
