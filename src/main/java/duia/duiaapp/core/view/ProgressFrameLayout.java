/*
 * Overlays one state panel on the layout's own children to show loading, empty, error or
 * no-network feedback, then restores those children. Every public show call goes through
 * showState, which records the state, inflates the panel the first time, hides the content
 * children and then fills the panel. showContent and hideLoading hide the panel and undo the
 * hiding. The hiddenContent list links the hide pass and the restore pass, so a child comes back
 * only if this class hid it. The retry listener is kept across calls and is bound again whenever
 * an error is shown, or when the listener changes while an error is showing.
 */
package duia.duiaapp.core.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import duia.duiaapp.duiacore.R;

/**
 * FrameLayout whose children are the content, with a loading / empty / error / no-network state
 * drawn over them. A state hides the content children (except those named in skipIds);
 * showContent brings them back.
 */
public class ProgressFrameLayout extends FrameLayout {

    /**
     * Values of the state field. The no-network screen is stored as STATE_ERROR with a different
     * title, so isLoading and isContent cannot tell it from a plain error.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    /**
     * The panel and its parts stay null until the first non-content state is requested, which is
     * why showContent checks stateView before using it.
     */
    private View stateView;
    private View loadingView;
    private View messageView;
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView retryView;
    /**
     * The last non-null retry action given to an error call or to setRetryListener. showError()
     * with no argument reuses it.
     */
    private OnClickListener retryListener;
    private int state = STATE_CONTENT;
    /**
     * Children that this class set to GONE, in child order, so the restore pass brings back
     * exactly these.
     */
    private final List<View> hiddenContent = new ArrayList<>();

    public ProgressFrameLayout(Context context) {
        this(context, null);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Also works before any state was shown: stateView is null and hiddenContent is empty then, so
     * only the state field changes.
     */
    public void showContent() {
        state = STATE_CONTENT;
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        // The restore path ignores skipIds, so an empty list is passed.
        setContentVisible(true, Collections.<Integer>emptyList());
    }

    public void hideLoading() {
        showContent();
    }

    public void showLoading() {
        showState(STATE_LOADING, 0, null, null, null, null);
    }

    public void showEmpty() {
        showEmpty(getContext().getString(R.string.progress_state_empty));
    }

    public void showEmpty(String title) {
        showState(STATE_EMPTY, 0, title, null, null, null);
    }

    public void showEmpty(@DrawableRes int icon, String title, String content, List<Integer> skipIds) {
        showState(STATE_EMPTY, icon, title, content, null, skipIds);
    }

    /**
     * Passes the stored listener back in. If none is stored, showState binds null and the retry
     * button stays hidden.
     */
    public void showError() {
        showError(retryListener);
    }

    public void showError(OnClickListener retry) {
        showState(STATE_ERROR, 0, getContext().getString(R.string.progress_state_error), null, retry, null);
    }

    public void showNoNetwork(OnClickListener retry) {
        showState(STATE_ERROR, 0, getContext().getString(R.string.progress_state_no_network), null, retry, null);
    }

    /** The retry action used by showError() and by an error state that is already showing. */
    public void setRetryListener(OnClickListener listener) {
        retryListener = listener;
        if (retryView != null && state == STATE_ERROR) {
            bindRetry(listener);
        }
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isContent() {
        return state == STATE_CONTENT;
    }

    private void showState(int newState, int icon, String title, String content, OnClickListener retry, List<Integer> skipIds) {
        state = newState;
        // The panel must be inflated and added before the child loop, because the loop skips it by
        // identity.
        ensureStateView();
        // A null skipIds means every visible content child is hidden.
        setContentVisible(false, skipIds == null ? Collections.<Integer>emptyList() : skipIds);
        stateView.setVisibility(VISIBLE);
        // FrameLayout draws later children on top, so this raises the panel over content children
        // added after it.
        stateView.bringToFront();
        boolean loading = newState == STATE_LOADING;
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
        // Loading shows only the spinner part. The icon, texts and retry button keep what an
        // earlier state set, but they stay hidden inside messageView.
        if (loading) {
            return;
        }
        // An icon of 0 means no image. showEmpty(String) and both error calls always pass 0.
        if (icon != 0) {
            iconView.setImageResource(icon);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        titleView.setText(title);
        // A null or empty title or content hides its row. Every caller except the four-argument
        // showEmpty passes a null content, so the content row is GONE for them.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
        // For errors, a null retry argument keeps the stored listener rather than clearing it.
        if (newState == STATE_ERROR) {
            if (retry != null) {
                retryListener = retry;
            }
            bindRetry(retryListener);
        } else {
            retryView.setVisibility(GONE);
        }
    }

    /**
     * The retry button appears only when there is a listener. A null listener also removes the
     * click handler.
     */
    private void bindRetry(OnClickListener listener) {
        retryView.setOnClickListener(listener);
        retryView.setVisibility(listener != null ? VISIBLE : GONE);
    }

    private void ensureStateView() {
        if (stateView != null) {
            return;
        }
        // Inflated with attachToRoot false and then added with addView below, so the panel becomes
        // the last child.
        stateView = LayoutInflater.from(getContext()).inflate(R.layout.view_progress_state, this, false);
        loadingView = stateView.findViewById(R.id.progress_state_loading);
        messageView = stateView.findViewById(R.id.progress_state_message);
        iconView = (ImageView) stateView.findViewById(R.id.image_icon);
        titleView = (TextView) stateView.findViewById(R.id.text_title);
        contentView = (TextView) stateView.findViewById(R.id.text_content);
        retryView = (TextView) stateView.findViewById(R.id.button_retry);
        // The state view swallows touches, so the hidden content can't be tapped through it.
        stateView.setClickable(true);
        addView(stateView);
    }

    /**
     * Hiding remembers which content children were visible, so showing the content again brings
     * back only those and leaves children the screen had hidden itself alone.
     */
    private void setContentVisible(boolean visible, List<Integer> skipIds) {
        // The restore pass makes each remembered child visible and forgets it. A second call finds
        // the list empty and does nothing.
        if (visible) {
            for (View child : hiddenContent) {
                child.setVisibility(VISIBLE);
            }
            hiddenContent.clear();
            return;
        }
        // Walks every child except the panel. A child named in skipIds that an earlier state hid
        // is shown again and dropped from the list. For example, showLoading and then showEmpty
        // with skipIds [x] reveals x while the other children stay hidden.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == stateView) {
                continue;
            }
            if (skipIds.contains(child.getId())) {
                if (hiddenContent.remove(child)) {
                    child.setVisibility(VISIBLE);
                }
                continue;
            }
            // Only visible children are hidden and remembered. A child that was INVISIBLE, or that
            // an earlier state already set to GONE, is left alone, so it is never added twice.
            if (child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
    }
}
