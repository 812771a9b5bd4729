// Stand-in for the Weex SDK's com.taobao.weex.appfram.websocket.IWebSocketAdapter: one WebSocket
// connection that a page's websocket module drives.
package com.taobao.weex.appfram.websocket;

public interface IWebSocketAdapter {

    void connect(String url, String protocol, EventListener listener);

    void send(String data);

    void close(int code, String reason);

    void destroy();

    interface EventListener {
        void onOpen();

        void onMessage(String data);

        void onClose(int code, String reason, boolean wasClean);

        void onError(String msg);
    }
}
