// Stand-in for the Weex SDK's com.taobao.weex.appfram.websocket.WebSocketCloseCodes: the WebSocket
// close codes (RFC 6455) that the adapters use.
package com.taobao.weex.appfram.websocket;

public enum WebSocketCloseCodes {
    CLOSE_NORMAL(1000),
    CLOSE_GOING_AWAY(1001);

    private final int code;

    WebSocketCloseCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
