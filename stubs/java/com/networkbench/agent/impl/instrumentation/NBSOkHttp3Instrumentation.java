// Stand-in for the Tingyun/NetworkBench APM agent (vendor repo only): a plain OkHttpClient.Builder, no interceptor added.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {

    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }
}
