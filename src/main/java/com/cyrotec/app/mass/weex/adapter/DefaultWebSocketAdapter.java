/*
 * Adapts Weex's WebSocket interface onto OkHttp's okhttp3.ws client. connect stores the Weex
 * EventListener and starts an asynchronous handshake. The anonymous WebSocketListener then stores
 * the opened socket and forwards open, message, failure and close events to that listener. send,
 * close and destroy all act on the shared socket field, which stays null until onOpen runs, so
 * they depend on connect having succeeded first. Every method first calls PatchProxy.proxy with
 * changeQuickRedirect, and when the result reports isSupported it returns at once without running
 * its own body.
 */
package com.cyrotec.app.mass.weex.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.taobao.weex.appfram.websocket.IWebSocketAdapter;
import com.taobao.weex.appfram.websocket.WebSocketCloseCodes;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.EOFException;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;
import okio.BufferedSink;

/**
 * 接口支持 Weex 的 WebSocket 访问方式
 */
public class DefaultWebSocketAdapter implements IWebSocketAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until onOpen assigns it on OkHttp's callback, so any send before the handshake
     * completes reports "WebSocket is not ready" instead of sending.
     */
    WebSocket socket;
    /**
     * Assigned in connect before the call is enqueued, so the callbacks, which dereference it
     * without a check, can only run after it is set.
     */
    EventListener listener;


    @Override
    public void connect(String url, String protocol, EventListener eventListener) {
        if (PatchProxy.proxy(new Object[]{url, protocol, eventListener}, this, changeQuickRedirect, false, 8293, new Class[]{String.class, String.class, EventListener.class}, Void.TYPE).isSupported)
            return;
        this.listener = eventListener;
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // A freshly created builder is always an OkHttpClient.Builder, so the client here is
        // produced by NBSOkHttp3Instrumentation.builderInit(clientBuilder).
        OkHttpClient okHttpClient = (clientBuilder instanceof OkHttpClient.Builder) ? NBSOkHttp3Instrumentation.builderInit(clientBuilder) : clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        // The subprotocol header is sent only when Weex asks for one; a null protocol means the
        // handshake requests none.
        if (protocol != null) {
            requestBuilder.addHeader("Sec-WebSocket-Protocol", protocol);
        }
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        // enqueue returns immediately, so connect finishes before the socket exists; the outcome
        // arrives later through onOpen or onFailure.
        WebSocketCall.create(okHttpClient, request).enqueue(new WebSocketListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onOpen(WebSocket webSocket, Response response) {
                if (PatchProxy.proxy(new Object[]{webSocket, response}, this, changeQuickRedirect, false, 8298, new Class[]{WebSocket.class, Response.class}, Void.TYPE).isSupported)
                    return;
                // Publishing the socket here is what lets send, close and destroy reach the
                // connection.
                socket = webSocket;
                DefaultWebSocketAdapter.this.listener.onOpen();
            }

            public void onFailure(IOException iOException, Response response) {
                if (PatchProxy.proxy(new Object[]{iOException, response}, this, changeQuickRedirect, false, 8299, new Class[]{IOException.class, Response.class}, Void.TYPE).isSupported)
                    return;
                iOException.printStackTrace();
                // An EOFException is reported to Weex as a clean close with CLOSE_NORMAL's code
                // and name, not as an error; every other IOException goes to onError with its
                // message, which can be null.
                if (iOException instanceof EOFException) {
                    DefaultWebSocketAdapter.this.listener.onClose(WebSocketCloseCodes.CLOSE_NORMAL.getCode(), WebSocketCloseCodes.CLOSE_NORMAL.name(), true);
                    return;
                }
                DefaultWebSocketAdapter.this.listener.onError(iOException.getMessage());
            }

            public void onMessage(ResponseBody responseBody) throws IOException {
                if (PatchProxy.proxy(new Object[]{responseBody}, this, changeQuickRedirect, false, 8300, new Class[]{ResponseBody.class}, Void.TYPE).isSupported)
                    return;
                // bytes() reads the whole body, which is decoded as UTF-8 whatever the frame type;
                // the body is closed only after the listener returns.
                DefaultWebSocketAdapter.this.listener.onMessage(new String(responseBody.bytes(), "utf-8"));
                responseBody.close();
            }

            // Pong frames are ignored and not reported to Weex.
            public void onPong(Buffer buffer) {
            }

            public void onClose(int code, String reason) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 8301, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
                    return;
                // A close from the peer is always forwarded with wasClean set to true.
                DefaultWebSocketAdapter.this.listener.onClose(code, reason, true);
            }
        });
    }

    public void send(final String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 8294, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Reading the field once into a local keeps the null check and the use on the same
        // reference.
        WebSocket webSocket = this.socket;
        if (webSocket != null) {
            try {
                // The body declares WebSocket.TEXT, and writeTo uses getBytes() with no charset,
                // which encodes in the platform default charset, while incoming text is decoded as
                // UTF-8.
                webSocket.sendMessage(new RequestBody() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public MediaType contentType() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8302, new Class[0], MediaType.class);
                        // Declaring WebSocket.TEXT makes OkHttp send a text frame.
                        return proxy.isSupported ? (MediaType) proxy.result : WebSocket.TEXT;
                    }

                    public void writeTo(BufferedSink bufferedSink) throws IOException {
                        if (PatchProxy.proxy(new Object[]{bufferedSink}, this, changeQuickRedirect, false, 8303, new Class[]{BufferedSink.class}, Void.TYPE).isSupported)
                            return;
                        bufferedSink.write(content.getBytes());
                    }
                });
            } catch (Exception e) {
                // Failures from sendMessage are logged and then passed to the Weex listener as an
                // error message.
                LocalLog.log(e, "com/ymt360/app/mass/weex/adapter/DefaultWebSocketAdapter");
                e.printStackTrace();
                reportError(e.getMessage());

            }
        } else {
            reportError("WebSocket is not ready");
        }
    }

    /**
     * When no socket is open this returns silently, unlike send, which reports an error in that
     * case.
     */
    public void close(int code, String reason) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), reason}, this, changeQuickRedirect, false, 8295, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        WebSocket webSocket = this.socket;
        if (webSocket != null) {
            try {
                webSocket.close(code, reason);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/weex/adapter/DefaultWebSocketAdapter");
                e.printStackTrace();
                reportError(e.getMessage());
            }
        }
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8296, new Class[0], Void.TYPE).isSupported)
            return;
        WebSocket webSocket = this.socket;
        if (webSocket != null) {
            try {
                // Closes with the CLOSE_GOING_AWAY code and uses its enum name as the reason text.
                webSocket.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(), WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/weex/adapter/DefaultWebSocketAdapter");
                // Failures during destroy are only logged and are not reported to the listener.
                e.printStackTrace();
            }
        }
    }

    private void reportError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 8297, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // The null check matters because send or close can be called on an adapter before connect
        // has set a listener.
        EventListener eventListener = this.listener;
        if (eventListener != null) {
            eventListener.onError(message);
        }
    }
}
