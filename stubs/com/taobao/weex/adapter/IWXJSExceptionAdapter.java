// Stand-in for the Weex SDK's com.taobao.weex.adapter.IWXJSExceptionAdapter: hears the JS errors of
// the pages.
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXJSExceptionInfo;

public interface IWXJSExceptionAdapter {
    void onJSException(WXJSExceptionInfo exception);
}
