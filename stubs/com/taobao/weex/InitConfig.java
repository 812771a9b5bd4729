// Stand-in for the Weex SDK's com.taobao.weex.InitConfig: the adapters the SDK is set up with.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;
import com.taobao.weex.performance.IApmGenerator;

public class InitConfig {
    IWXHttpAdapter httpAdapter;
    IWXImgLoaderAdapter imgAdapter;
    IWXUserTrackAdapter utAdapter;
    IWXJSExceptionAdapter jsExceptionAdapter;
    IWebSocketAdapterFactory webSocketAdapterFactory;
    IApmGenerator apmGenerater;

    private InitConfig() {
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public Builder setUtAdapter(IWXUserTrackAdapter adapter) {
            config.utAdapter = adapter;
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
            config.jsExceptionAdapter = adapter;
            return this;
        }

        public Builder setWebSocketAdapterFactory(IWebSocketAdapterFactory factory) {
            config.webSocketAdapterFactory = factory;
            return this;
        }

        public Builder setApmGenerater(IApmGenerator generator) {
            config.apmGenerater = generator;
            return this;
        }

        public InitConfig build() {
            return config;
        }
    }
}
