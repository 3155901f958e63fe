/*
 * Small popup of 180 by 120 dp, converted to pixels, that shows the toast_posting layout with the
 * popupAnimation style. It takes focus but does not react to touches outside it.
 */
package com.evdanix.community.ui.post.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evdanix.community.R;
import com.evdanix.library.duia_utils.DensityUtils;

public class PostingToastPopup extends PopupWindow {

    private View contentView;

    public PostingToastPopup(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.toast_posting, null);


        setContentView(contentView);
        setWidth(DensityUtils.dip2px(context, 180f));
        setHeight(DensityUtils.dip2px(context, 120f));
        setFocusable(true);
        // Touching outside does not close it, so it stays up until code dismisses it.
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popupAnimation);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(null);

    }

}
