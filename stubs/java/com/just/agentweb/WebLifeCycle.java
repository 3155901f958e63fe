// Stand-in for AgentWeb (no registry serves it): pause/resume/destroy of the wrapped WebView.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
