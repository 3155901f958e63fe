// Stand-in for AgentWeb (no registry serves it): holder of the received-title callback type.
package com.just.agentweb;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    /** Called with each page title the WebView reports. */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
