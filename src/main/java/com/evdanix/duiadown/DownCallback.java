/*
 * Listener called with no arguments when download state changes, registered per flag through
 * DownloadController.
 */
package com.evdanix.duiadown;

public interface DownCallback {
    void onDownloadChanged();
}
