package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The lecture list of the player. Its adapter says which rows are headers
 * (StickyListHeadersAdapter), the chapter title rows of the list.
 */
public class SelectListView extends ListView {

    public interface StickyListHeadersAdapter {
        boolean isHeaderPosition(int position);
    }

    public SelectListView(Context context) {
        super(context);
    }

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
