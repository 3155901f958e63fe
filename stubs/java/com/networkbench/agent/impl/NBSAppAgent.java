// Stand-in for the Tingyun/NetworkBench APM agent (vendor repo only): the agent is never started; no data is sent.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {

    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }

    public void startInApplication(Context context) {
    }

    public static void setUserIdentifier(String userIdentifier) {
    }
}
