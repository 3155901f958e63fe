package com.evdanix.xn;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

/**
 * 美洽咨询页: the Meiqia conversation screen that MeiqiaHelper.startChat opens. A touch down anywhere
 * on the page closes the soft keyboard (HideKeyboardTouchListener).
 */
public class MeiQiaActivity extends MQConversationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    static class HideKeyboardTouchListener implements View.OnTouchListener {
        final MeiQiaActivity activity;

        HideKeyboardTouchListener(MeiQiaActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false lets the touched view still handle the event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.hideKeyboard();
            }
            return false;
        }
    }
}
