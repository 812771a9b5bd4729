// Stand-in for the Weex SDK's com.taobao.weex.common.WXRenderStrategy: how a bundle is rendered.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}
