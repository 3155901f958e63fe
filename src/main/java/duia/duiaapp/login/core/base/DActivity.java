/*
 * Base activity for the login screens. onCreate removes the title bar, requests content
 * transitions and registers on the default EventBus, and it styles the status bar through
 * ImmersionBar unless isImmersionBarEnabled returns false. onDestroy destroys the bar and removes
 * the registration. Screens with a ProgressFrameLayout call initLoadingView once, then
 * setLoadingLayoutState, and override RequestInterfaceAgain to handle the RELOAD retry.
 */
package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.IntDef;
import android.view.View;
import android.view.Window;

import com.gyf.barlibrary.ImmersionBar;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.view.ProgressFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

abstract public class DActivity extends BaseActivity implements ICommon,BaseCallbacks.ClickCallback {

    protected ImmersionBar mImmersionBar;

    @IntDef({LOADING, SUCCESS, EMPTY, RELOAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingState {
    }

    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int EMPTY = 2;
    public static final int RELOAD = 3;
    /**
     * Null until initLoadingView runs; setLoadingLayoutState does nothing while it is null.
     */
    public ProgressFrameLayout loading_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both window features are requested before super.onCreate because Window.requestFeature
        // throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        // Registration comes first, so this post also reaches this activity's own String
        // subscribers, and basegetEvent logs "0" through e(). EventBus then keeps "0" as the
        // sticky String until another String is posted sticky. Sticky String subscribers that
        // register later receive it at registration.
        EventBusHelper.postSticky("0");

        if (isImmersionBarEnabled()){
            initImmersionBar();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading_layout != null) {
            loading_layout = null;
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        EventBusHelper.unregister(this);
    }

    /**
     * Sticky String subscriber on the posting thread. It also runs at registration with the last
     * sticky String, and it logs every String it gets at error level.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void basegetEvent(String event) {
        e(event);
    }

    @Override
    protected void d(Object info) {
        // A null argument is logged as an empty string. The other level helpers below do the same
        // at their own levels.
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

    protected void initLoadingView(@IdRes int id) {
        loading_layout = FBIA(id);
    }

    /**
     * LOADING shows the spinner, SUCCESS the content, EMPTY the empty notice, and RELOAD an error
     * whose retry button calls RequestInterfaceAgain. An unset loading_layout does nothing.
     */
    protected void setLoadingLayoutState(@LoadingState int state) {
        // A state outside the four constants matches no case and leaves the layout unchanged.
        if (loading_layout != null) {
            switch (state) {
                case LOADING:
                    loading_layout.showLoading();
                    break;
                case SUCCESS:
                    loading_layout.showContent();
                    break;
                case EMPTY:
                    loading_layout.showEmpty();
                    break;
                case RELOAD:
                    loading_layout.showError(new View.OnClickListener() {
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
     * Retry of the RELOAD state: screens that load data override it to request again.
     */
    public void RequestInterfaceAgain() {

    }

    /**
     * Non-sticky String subscriber with an empty body. It receives only Strings posted while the
     * activity is registered, including the "0" from onCreate.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.POSTING)
    public void onEvent(String message) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Subclasses return false to skip initImmersionBar. mImmersionBar then stays null, which
     * onDestroy checks for.
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 沉浸式初始化
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar                           //所有子类都将继承这些相同的属性
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.cl_ffffff)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }
}
