// Stand-in for AgentWeb (no registry serves it): adds Java objects to the page as JavaScript interfaces.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
