package com.cyrotec.app.mass.weex.manager;

import android.os.Handler;

import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.weex.entity.RefreshEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

/**
 * 热更新服务连接（仅debug包）：连上调试服务的 websocket，服务端推来的刷新消息以 275 交给页面的 handler，
 * 连接出错时发 276
 */
public class HotRefreshManager {

    private Handler handler;
    private WebSocket webSocket;
    private WebSocketCall call;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param url     调试服务地址，如 ws://host:8080/registerClient
     * @param pageUrl 本页 js 地址，连上后告知服务端
     */
    public synchronized void connect(String url, final String pageUrl) {
        disconnect();
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            LocalLog.log(e, "com/cyrotec/app/mass/weex/manager/HotRefreshManager");
            send(276, null);
            return;
        }
        call = WebSocketCall.create(client, request);
        call.enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                synchronized (HotRefreshManager.this) {
                    webSocket = socket;
                }
                LogUtil.d("hot refresh connected, page:" + pageUrl);
            }

            @Override
            public void onFailure(IOException e, Response response) {
                LogUtil.d("hot refresh connect error:" + e.getMessage());
                send(276, null);
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                String text = message.string();
                message.close();
                RefreshEntity entity = null;
                try {
                    entity = JsonHelper.fromJson(text, RefreshEntity.class);
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/weex/manager/HotRefreshManager");
                }
                if (entity != null) {
                    send(275, entity);
                }
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                synchronized (HotRefreshManager.this) {
                    webSocket = null;
                }
            }
        });
    }

    public synchronized void disconnect() {
        if (webSocket != null) {
            try {
                webSocket.close(1000, "disconnect");
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/mass/weex/manager/HotRefreshManager");
            }
            webSocket = null;
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void send(int what, Object obj) {
        Handler target = handler;
        if (target != null) {
            target.obtainMessage(what, obj).sendToTarget();
        }
    }
}
