// Stand-in for the Aliyun VOD upload SDK's VodHttpClientConfig (com.alibaba.sdk.android.vod.upload.session):
// retry count and timeouts, kept as built.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    private final int maxRetryCount;
    private final int connectionTimeout;
    private final int socketTimeout;

    private VodHttpClientConfig(Builder builder) {
        maxRetryCount = builder.maxRetryCount;
        connectionTimeout = builder.connectionTimeout;
        socketTimeout = builder.socketTimeout;
    }

    public int getMaxRetryCount() { return maxRetryCount; }
    public int getConnectionTimeout() { return connectionTimeout; }
    public int getSocketTimeout() { return socketTimeout; }

    public static class Builder {
        private int maxRetryCount = 2;
        private int connectionTimeout = -1;
        private int socketTimeout = -1;

        public Builder setMaxRetryCount(int count) { maxRetryCount = count; return this; }
        public Builder setConnectionTimeout(int millis) { connectionTimeout = millis; return this; }
        public Builder setSocketTimeout(int millis) { socketTimeout = millis; return this; }
        public VodHttpClientConfig build() { return new VodHttpClientConfig(this); }
    }
}
