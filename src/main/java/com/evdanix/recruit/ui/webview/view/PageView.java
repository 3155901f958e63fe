/*
 * Two callbacks a presenter uses to reload or close its screen.
 */
package com.evdanix.recruit.ui.webview.view;

public interface PageView {
    void refresh();
    void finishActivity();
}
