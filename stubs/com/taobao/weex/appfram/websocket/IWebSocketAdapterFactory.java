// Stand-in for the Weex SDK's com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory: makes one
// IWebSocketAdapter for each connection.
package com.taobao.weex.appfram.websocket;

public interface IWebSocketAdapterFactory {
    IWebSocketAdapter createWebSocketAdapter();
}
