// Stand-in for the CC small-class SDK (no registry serves it): one request: URL, fields and method (0 GET with a query, 1 POST form).
package com.bokecc.sskt.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class OKHttpOptions {

    public static final int GET = 0;
    public static final int POST = 1;

    private final String url;
    private final int method;
    private final Map<String, String> params;

    private OKHttpOptions(OKHttpOptionsBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
    }

    public String getUrl() {
        return url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static class OKHttpOptionsBuilder {
        private String url;
        private int method = GET;
        private final Map<String, String> params = new LinkedHashMap<>();

        public OKHttpOptionsBuilder url(String url) {
            this.url = url;
            return this;
        }

        public OKHttpOptionsBuilder method(int method) {
            this.method = method;
            return this;
        }

        public OKHttpOptionsBuilder params(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public OKHttpOptionsBuilder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public OKHttpOptions build() {
            return new OKHttpOptions(this);
        }
    }
}
