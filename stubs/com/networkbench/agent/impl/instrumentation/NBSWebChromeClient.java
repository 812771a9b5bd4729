// Stand-in for Tingyun APM's NBSWebChromeClient: its page monitor hook, which does nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {

    public static void initJSMonitor(WebView view, int newProgress) {
    }
}
