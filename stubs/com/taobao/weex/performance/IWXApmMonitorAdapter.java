// Stand-in for the Weex SDK's com.taobao.weex.performance.IWXApmMonitorAdapter: the performance
// monitor of one page, told of the page's start, stages, visibility and end.
package com.taobao.weex.performance;

public interface IWXApmMonitorAdapter {
    void onStart(String instanceId);

    void onStage(String name, long timestamp);

    void onAppear();

    void onDisappear();

    void onEnd();
}
