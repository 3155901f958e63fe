package com.evdanix.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView of the video lists whose adapter marks section header rows (chapter titles) by view type.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter whose rows of some view types are section headers. */
    public interface PinnedSectionListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
