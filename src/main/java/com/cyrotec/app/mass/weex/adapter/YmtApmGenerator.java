/*
 * Creates the APM monitor for a Weex page id: "weex_page" gets a new YmtWeexPageApmAdapter and
 * every other id gets null.
 */
package com.cyrotec.app.mass.weex.adapter;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.performance.IApmGenerator;
import com.taobao.weex.performance.IWXApmMonitorAdapter;

public class YmtApmGenerator implements IApmGenerator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IWXApmMonitorAdapter generateApmInstance(String pageId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageId}, this, changeQuickRedirect, false, 8305, new Class[]{String.class}, IWXApmMonitorAdapter.class);
        if (proxy.isSupported) {
            return (IWXApmMonitorAdapter) proxy.result;
        }
        // TextUtils.equals treats a null pageId as unequal, so null ids also reach the null return
        // below.
        if (TextUtils.equals("weex_page", pageId)) {
            return  new YmtWeexPageApmAdapter();
        }
        return null;
    }
}
