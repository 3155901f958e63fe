// Stand-in for AgentWeb (no registry serves it): gives access to the WebView AgentWeb created.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView get();
}
