/*
 * Shows a small transparent popup next to an anchor view with two text choices, and passes the
 * chosen choice's resource text to a registered listener. The constructor inflates the layout,
 * sizes the popup to its content and wires throttled click streams. toggle asks computePosition to
 * measure the content and choose whether to open above or below the anchor, then shows the popup
 * at absolute screen coordinates. A choice tap notifies the listener if one is set and then
 * dismisses the popup; calling toggle while it is showing also dismisses it.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.qbankbase.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FenluTypePopup extends PopupWindow {

    /**
     * Null until setOnTypeSelectedListener is called; taps still dismiss the popup while it is
     * null.
     */
    private OnTypeSelectedListener listener;

    /**
     * Kept as a field because computePosition measures it again each time toggle opens the popup.
     */
    private final View popupView;
    private final TextView loanText;
    private final TextView borrowText;
    /**
     * Used to resolve the choice strings and for the dp-to-pixel conversions.
     */
    private Context context;

    public FenluTypePopup(Context context) {
        super(context);
        this.context = context;

        //init popup
        popupView = View.inflate(this.context, R.layout.qbank_fenlu_type_popupwindow, null);
        setContentView(popupView);

        borrowText = (TextView) popupView.findViewById(R.id.qbank_tv_fenlu_type_borrow);
        loanText = (TextView) popupView.findViewById(R.id.qbank_tv_fenlu_type_loan);

        // Together with the non-null background drawable set below, these let a tap outside the
        // popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);

        update();

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置popWindow的大小
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setWidth(width);
        setHeight(height);

        bindClicks();
    }

    /**
     * RxView.clicks emits each tap, and throttleFirst(2, SECONDS) passes the first tap and drops
     * further taps on the same view for two seconds, so a quick double tap cannot report a choice
     * twice.
     */
    private void bindClicks() {
        // 借贷
        com.jakewharton.rxbinding2.view.RxView.clicks(borrowText).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (listener != null) {
                    // The listener receives the resolved resource text rather than a resource id.
                    listener.onTypeSelected(context.getString(R.string.qbank_fenlu_borrow));
                }
                // Runs whether or not a listener is set, so every accepted tap closes the popup.
                dismiss();
            }
        });

        // 贷款
        com.jakewharton.rxbinding2.view.RxView.clicks(loanText).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (listener != null) {
                    listener.onTypeSelected(context.getString(R.string.qbank_fenlu_loan));
                }
                dismiss();
            }
        });
    }


    /**
     * 显示弹出
     */
    public void toggle(View anchor) {
        if (!isShowing()) {
            // The position is recomputed on every open, so it follows the anchor's current place
            // on screen.
            int[] xy = computePosition(anchor, popupView);

            int correctionValue;
            correctionValue = DensityUtils.dp2px(context, 0F);

            xy[0] = xy[0] - correctionValue;

            // START|TOP gravity makes xy an offset from the top-left corner, which matches the
            // screen coordinates from getLocationOnScreen.
            showAtLocation(anchor, Gravity.START | Gravity.TOP, xy[0], xy[1]);
        } else {
            dismiss();
        }
    }

    /**
     * 根据当前触点位置，判断popup展开方向
     */
    private int[] computePosition(View anchor, final View pop) {
        int[] pos = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorHeight = anchor.getHeight();
        int screenHeight = DensityUtils.getScreenHeight(anchor.getContext());
        int screenWidth = DensityUtils.getScreenWidth(anchor.getContext());
        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, because
        // the popup itself only has WRAP_CONTENT dimensions.
        pop.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popHeight = pop.getMeasuredHeight();
        int popWidth = pop.getMeasuredWidth();
        // Opens upward when the space below the anchor is smaller than the popup. Example: a 1920
        // px screen with an anchor at y 1700 that is 100 px tall leaves 120 px, so a 300 px popup
        // goes above, at y = 1700 - 300 + 1 dp.
        boolean shouldAlignBottom = screenHeight - location[1] - anchorHeight < popHeight;
        if (shouldAlignBottom) {
            // In both branches x is the anchor's left edge.
            pos[0] = location[0];
            // The popup's bottom ends 1 dp below the anchor's top, so the two overlap by one dp.
            pos[1] = location[1] - popHeight + DensityUtils.dp2px(context, 1F);
        } else {
            pos[0] = location[0];
            // The popup's top starts 1 dp above the anchor's bottom edge, again overlapping by one
            // dp.
            pos[1] = location[1] + anchorHeight - DensityUtils.dp2px(context, 1F);
        }
        return pos;
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(String type);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }


}
