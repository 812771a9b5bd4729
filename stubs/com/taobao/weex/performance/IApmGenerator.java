// Stand-in for the Weex SDK's com.taobao.weex.performance.IApmGenerator: makes the performance
// monitor of a page.
package com.taobao.weex.performance;

public interface IApmGenerator {
    /** Returns the monitor for the given kind of page ("weex_page"), or null for none. */
    IWXApmMonitorAdapter generateApmInstance(String type);
}
