// Stand-in for Tingyun APM's NBSJavaScriptBridge: the object added to WebViews as "nbsJsBridge";
// it offers no methods to the page.
package com.networkbench.agent.impl.instrumentation;

public class NBSJavaScriptBridge {
}
