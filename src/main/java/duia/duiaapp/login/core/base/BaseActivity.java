package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Template activity. onCreate runs, in this order: initDataBeforeView, setContentView with
 * getCreateViewLayoutId, findView, initView, initDataAfterView, initListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Log tag: the simple name of the running class. */
    protected String tag = getClass().getSimpleName();

    /** Root view of the inflated layout; null when getCreateViewLayoutId returns 0. */
    protected View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each screen draws its own title bar (TitleView), so the theme's action bar is dropped.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        int layoutId = getCreateViewLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        findView(mContentView, savedInstanceState);
        initView(mContentView, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    /** Looks up a view of this screen's layout, typed to what the caller assigns it to. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(@IdRes int id) {
        return (T) findViewById(id);
    }

    @LayoutRes
    public abstract int getCreateViewLayoutId();

    /** Before the layout is set: read intent extras, create presenters. */
    public abstract void initDataBeforeView();

    /** Right after the layout is set: look up the views (FBIA). */
    public abstract void findView(View view, Bundle savedInstanceState);

    /** After the views are found: set them up (titles, adapters, headers). */
    public abstract void initView(View view, Bundle savedInstanceState);

    /** After initView: load and fill the data into what initView set up. */
    public abstract void initDataAfterView();

    public abstract void initListener();

    protected abstract void d(Object info);

    protected abstract void e(Object error);

    protected abstract void i(Object info);

    protected abstract void v(Object verbose);

    protected abstract void w(Object warn);
}
