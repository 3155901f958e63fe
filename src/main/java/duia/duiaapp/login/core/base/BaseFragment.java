package duia.duiaapp.login.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template fragment. onCreateView runs initDataBeforeView, inflates getCreateViewLayoutId and
 * runs findView; onViewCreated then runs initView, initDataAfterView and initListener.
 */
public abstract class BaseFragment extends Fragment {

    /** Log tag: the simple name of the running class. */
    protected String tag = getClass().getSimpleName();

    /** The host activity, set on attach and cleared on detach. */
    protected FragmentActivity activity;

    /** Root view of the inflated layout, searched by FBIF. */
    protected View mContentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDataBeforeView();
        int layoutId = getCreateViewLayoutId();
        mContentView = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        findView(mContentView, savedInstanceState);
        if (mContentView == null) {
            // No view, so onViewCreated will not come: finish the template here.
            runAfterViewHooks(null, savedInstanceState);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        runAfterViewHooks(view, savedInstanceState);
    }

    private void runAfterViewHooks(View view, Bundle savedInstanceState) {
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /** Looks up a view of this fragment's layout, typed to what the caller assigns it to. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIF(@IdRes int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    @LayoutRes
    public abstract int getCreateViewLayoutId();

    /** Before the layout is inflated: read arguments and the host's intent, create presenters. */
    public abstract void initDataBeforeView();

    /** Right after the layout is inflated: look up the views (FBIF). */
    public abstract void findView(View view, Bundle savedInstanceState);

    /** After the view is created: set it up (titles, adapters, headers). */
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
