// Stand-in for the Tingyun/NetworkBench APM agent (vendor repo only): marker interface, nothing to implement.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
