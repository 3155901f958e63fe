// Stand-in for AgentWeb (no registry serves it): loads URLs into the wrapped WebView.
package com.just.agentweb;

public interface ILoader {
    void loadUrl(String url);
}
