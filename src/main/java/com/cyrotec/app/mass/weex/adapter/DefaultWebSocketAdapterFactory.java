/*
 * Supplies Weex with WebSocket adapters: unless PatchProxy supplies one, each call creates a new
 * DefaultWebSocketAdapter, so no adapter, socket or listener is shared between calls.
 */
package com.cyrotec.app.mass.weex.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.appfram.websocket.IWebSocketAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;

public class DefaultWebSocketAdapterFactory implements IWebSocketAdapterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public IWebSocketAdapter createWebSocketAdapter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8304, new Class[0], IWebSocketAdapter.class);
        return proxy.isSupported ? (IWebSocketAdapter) proxy.result : new DefaultWebSocketAdapter();
    }
}
