package com.evdanix.video.base;

import android.content.Context;
import android.view.View;

/**
 * A page of the player's pager that is not a fragment: it builds its view once (createView) from
 * the host's context, and reload() lets the host ask it to load its content again.
 */
public abstract class BaseView {

    protected Context context;

    public BaseView(Context context) {
        this.context = context;
    }

    public abstract View createView();

    public void reload() {
    }
}
