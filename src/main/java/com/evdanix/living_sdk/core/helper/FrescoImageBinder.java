package com.evdanix.living_sdk.core.helper;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Puts a local drawable into a Fresco view.
 */
public class FrescoImageBinder {

    public static void setImage(SimpleDraweeView view, int drawableResId) {
        if (view == null) {
            return;
        }
        view.setImageURI("res:///" + drawableResId);
    }
}
