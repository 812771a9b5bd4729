// Stand-in for the Weex SDK's com.taobao.weex.common.WXPerformance: the timings of one page's
// render. The stand-in renders no JS, so it keeps only the page, the bundle size and the times.
package com.taobao.weex.common;

public class WXPerformance {
    public String pageName;
    public long JSTemplateSize;
    public long renderTimeOrigin;
    public long totalTime;

    @Override
    public String toString() {
        return "pageName:" + pageName + ",JSTemplateSize:" + JSTemplateSize
                + ",renderTimeOrigin:" + renderTimeOrigin + ",totalTime:" + totalTime;
    }
}
