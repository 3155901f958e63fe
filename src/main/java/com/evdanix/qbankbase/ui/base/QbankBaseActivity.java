/*
 * Base activity that adds window setup, a blocking loading dialog, toasts and soft-keyboard
 * dismissal on top of RxAppCompatActivity. onCreate reads three flags that decide status-bar
 * styling, full screen and orientation. Their setters therefore take effect only when called
 * before this onCreate runs, for example in a subclass before it calls super.onCreate.
 * progressDialog holds at most one loading dialog at a time. Every touch passes through
 * dispatchTouchEvent, which hides the keyboard when the touch lands outside the focused EditText.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.view.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class QbankBaseActivity extends RxAppCompatActivity implements BaseView {
    private Dialog progressDialog;
    public  boolean  isSetStatusBar = true;  //是否设置沉浸式状态栏，默认设置
    /**
     * Read only in onCreate; when true the window gets FLAG_FULLSCREEN.
     */
    private boolean mAllowFullScreen = false;
    /**
     * Read only in onCreate. True locks landscape and false locks portrait, so orientation never
     * follows the sensor.
     */
    private boolean isAllowScreenRoate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is printed and swallowed, and the steps after the failing one are
        // skipped. A failed title-feature request therefore leaves theme, status bar and
        // orientation unset.
        try {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            setTheme(R.style.OlqbankTheme);
            if(isSetStatusBar){ //是否设置沉浸式状态栏，默认设置
                steepStatusBar();
            }
            if (mAllowFullScreen) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (isAllowScreenRoate) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Set only by steepStatusBar, so it stays null when isSetStatusBar was false, and onDestroy
     * then skips destroy.
     */
    protected ImmersionBar mImmersionBar ;
    /**
     * 沉浸式状态栏
     */
    private void steepStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar //默认状态栏字体颜色为黑色
                .fitsSystemWindows(true)
                .statusBarDarkFont(true ,0.2f )
                .statusBarColor(R.color.qbank_color6)
                .navigationBarEnable(false)
                .fullScreen(false)//有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .keyboardEnable(false,WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)  //解决软键盘与底部输入框冲突问题，默认为false，还有一个重载方法，可以指定软键
                .init();
    }

    public void showToast(String msg) {//提示信息
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(false);//点击不消失
    }

    /**
     * Home and search keys are consumed while the dialog shows. The back key is left to the
     * dialog, which cancels only when cancelable is true. Touching outside never cancels.
     */
    public void showProgressDialog(final boolean cancelable) {
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_HOME
                        || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && !cancelable) {
                        return false;
                    }
                }
                return false;
            }
        };
        // A dialog that is still showing is dismissed before the new one replaces it, so repeated
        // calls never stack visible dialogs.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        progressDialog = new LoadingDialog(QbankBaseActivity.this, R.style.LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }


    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog exists or it has already closed. Clearing the field lets the
        // next show start fresh.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    public void setAllowFullScreen(boolean allowFullScreen) {
        this.mAllowFullScreen = allowFullScreen;
    }

    public void setSteepStatusBar(boolean isSteepStatusBar) {
        this.isSetStatusBar = isSteepStatusBar;
    }
    public void setScreenRoate (boolean allowScreenRoate) {
        this.isAllowScreenRoate = allowScreenRoate;
    }

    @Override
    public void noNetwork() {
        showToast(getString(R.string.qbank_no_network));
    }




    // 点击输入框以外区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        View v = getCurrentFocus();
        if (isShouldHideInput(v, motionEvent)) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Turning focusable off makes the EditText drop its focus. Turning it back on lets
                // a later tap focus it again.
                v.setFocusable(false);
                v.setFocusableInTouchMode(false);
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch that
        // caused it.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside its bounds.
     * Any other focused view, or none, gives false.
     */
    public boolean isShouldHideInput(View view, MotionEvent motionEvent) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict. With left 100 and width 200, right is 300, so a touch at rawX
            // 300, or at exactly 100, counts as outside and hides the keyboard.
            boolean isInEt = (motionEvent.getRawX() > left) && (motionEvent.getRawX() < right) && (motionEvent.getRawY() > top) && (motionEvent.getRawY() < bottom);
            return !isInEt;
        }
        return false;
    }


}
