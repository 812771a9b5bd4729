// Stand-in for Tingyun APM's NBSTraceUnit: only the type of the trace fields that its weaving adds.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
