// Stand-in for Tingyun APM's NBSTraceEngine: the page trace hooks, which do nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
