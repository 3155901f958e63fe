// Stand-in for the Tingyun/NetworkBench APM agent (vendor repo only): passes straight through to JSONArray.toString.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;

public class NBSJSONArrayInstrumentation {

    private NBSJSONArrayInstrumentation() {
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
