// Stand-in for the CC room example's switch view (no registry serves it): a two-state view that flips on a tap, shows its state by colour and tells its listener.
package com.bokecc.ccsskt.example.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        show();
    }

    public void toggle() {
        setToggle(!toggleOn, true);
    }

    public void setToggleOn() {
        setToggle(true, false);
    }

    public void setToggleOff() {
        setToggle(false, false);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    private void setToggle(boolean on, boolean notify) {
        toggleOn = on;
        show();
        if (notify && listener != null) {
            listener.onToggle(on);
        }
    }

    private void show() {
        setBackgroundColor(toggleOn ? Color.rgb(76, 217, 100) : Color.LTGRAY);
    }
}
