/*
 * An EditText that tells an optional OnBackListener when the Back key arrives before the input
 * method handles it, so a screen can react while the soft keyboard is still open.
 */
package com.evdanix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 *在edittext 键盘响应返回键
 */
public class BackEditiText extends EditText{
    private OnBackListener backListener ;

    /**
     * 创建回调接口
     */
    public interface OnBackListener {
        void onBack(TextView v);
    }

    public BackEditiText(Context context) {
        super(context);
    }
    public BackEditiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * 设置回调
     * @param listener
     */
    public void setBackListener(
            OnBackListener listener) {
        backListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // There is no key action check, so the listener runs for each Back event, down and up
        // alike; returning false lets the event go on to the input method and normal handling.
        if (keyCode ==KeyEvent.KEYCODE_BACK && backListener!=null) {
            backListener.onBack(this);
        }
        return false;
    }

}
