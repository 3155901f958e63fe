/*
 * Holds a single-method click listener interface that receives the clicked View.
 */
package com.evdanix.notice.api;

import android.view.View;

public class ViewCallbacks {
    public interface ViewClickListener {
        void onClick(View v);
    }
}
