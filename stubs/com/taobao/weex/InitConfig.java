// Stand-in for the Weex SDK's com.taobao.weex.InitConfig: the adapters the SDK is set up with. Only
// the APM generator is kept: nothing here asks for the other adapters.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;
import com.taobao.weex.performance.IApmGenerator;

public class InitConfig {
    IApmGenerator apmGenerater;

    private InitConfig() {
    }

    public static class Builder {
        private final InitConfig config = new InitConfig();

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            return this;
        }

        public Builder setUtAdapter(IWXUserTrackAdapter adapter) {
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
            return this;
        }

        public Builder setWebSocketAdapterFactory(IWebSocketAdapterFactory factory) {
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
