// Stand-in for AgentWeb (no registry serves it): calls JavaScript functions of the loaded page.
package com.just.agentweb;

public interface JsEntraceAccess {
    /** Calls window.method(params...) in the page; each param is passed as a JavaScript string. */
    void quickCallJs(String method, String... params);
}
