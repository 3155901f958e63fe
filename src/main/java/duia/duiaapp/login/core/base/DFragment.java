/*
 * Fragment counterpart of DActivity. It registers on the default EventBus in onAttach, unregisters
 * in onDetach, and drives an optional ProgressFrameLayout. A subclass calls initStateView once
 * with the layout's id, then calls setStateView with a LoadingState value, and overrides
 * RequestInterfaceAgain to handle the RELOAD retry button. Logging helpers forward to the xlog Log
 * with the inherited tag.
 */
package duia.duiaapp.login.core.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.view.View;

import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.view.ProgressFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class DFragment extends BaseFragment implements BaseCallbacks.ClickCallback {

    @IntDef({LOADING, SUCCESS, EMPTY, RELOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingState {
    }

    /**
     * Values 10 to 40, unlike DActivity's 0 to 3; pass only these to setStateView.
     */
    public static final int LOADING = 10;
    public static final int SUCCESS = 20;
    public static final int EMPTY = 30;
    public static final int RELOAD = 40;
    /**
     * Package-private and null until initStateView runs. onDetach clears it, so setStateView does
     * nothing after detaching.
     */
    ProgressFrameLayout state_layout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusHelper.register(this);
        // This is posted after registering, so this fragment's sticky onEvent receives "0" at
        // once. "0" then stays the sticky String for subscribers that register later.
        EventBusHelper.postSticky("0");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (state_layout != null) {
            state_layout = null;
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Sticky String subscriber with an empty body. Because it is sticky, it also receives the last
     * sticky String each time the fragment attaches.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void d(Object info) {
        // Null becomes an empty string; the other level helpers follow the same rule.
        com.tencent.mars.xlog.Log.d(tag, info != null ? info.toString() : "");
    }

    @Override
    protected void e(Object error) {
        com.tencent.mars.xlog.Log.e(tag, error != null ? error.toString() : "");
    }

    @Override
    protected void i(Object info) {
        com.tencent.mars.xlog.Log.i(tag, info != null ? info.toString() : "");
    }

    @Override
    protected void v(Object verbose) {
        com.tencent.mars.xlog.Log.v(tag, verbose != null ? verbose.toString() : "");
    }

    @Override
    protected void w(Object warn) {
        com.tencent.mars.xlog.Log.w(tag, warn != null ? warn.toString() : "");
    }

    protected void initStateView(@IdRes int viewId) {
        state_layout = FBIF(viewId);
    }

    /**
     * LOADING shows the spinner, SUCCESS the content, EMPTY the empty notice, and RELOAD an error
     * whose retry button calls RequestInterfaceAgain. An unset state_layout does nothing.
     */
    protected void setStateView(@LoadingState int state) {
        if (state_layout != null) {
            // Any other value matches no case and leaves the layout as it is.
            switch (state) {
                case LOADING:
                    state_layout.showLoading();
                    break;

                case SUCCESS:
                    state_layout.showContent();
                    break;

                case EMPTY:
                    state_layout.showEmpty();
                    break;

                case RELOAD:
                    state_layout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestInterfaceAgain();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Retry of the RELOAD state: fragments that load data override it to request again.
     */
    public void RequestInterfaceAgain() {

    }

}
