package com.evdanix.qbankbase.view.titleview.tiku_data_view;

import android.content.Context;
import android.text.Html;

/**
 * Base of the Html.ImageGetters of title texts: fixedWidth (-1 = none) gives every picture that
 * width; otherwise a picture is at most maxWidth wide (0 = no cap).
 */
public abstract class BaseImageGetter implements Html.ImageGetter {

    protected Context context;
    protected int fixedWidth = -1;
    protected int maxWidth;

    public BaseImageGetter(Context context) {
        this.context = context;
        this.maxWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
