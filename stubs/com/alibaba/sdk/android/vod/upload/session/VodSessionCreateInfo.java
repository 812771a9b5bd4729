// Stand-in for the Aliyun VOD upload SDK's VodSessionCreateInfo (com.alibaba.sdk.android.vod.upload.session):
// the settings of one short-video upload session. The upload service is not rebuilt, so none is kept.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class VodSessionCreateInfo {

    public static class Builder {
        public Builder setImagePath(String path) { return this; }
        public Builder setVideoPath(String path) { return this; }
        public Builder setAccessKeyId(String id) { return this; }
        public Builder setAccessKeySecret(String secret) { return this; }
        public Builder setSecurityToken(String token) { return this; }
        public Builder setExpriedTime(String time) { return this; }
        public Builder setIsTranscode(Boolean transcode) { return this; }
        public Builder setSvideoInfo(SvideoInfo info) { return this; }
        public Builder setPartSize(long size) { return this; }
        public Builder setVodHttpClientConfig(VodHttpClientConfig config) { return this; }
        public VodSessionCreateInfo build() { return new VodSessionCreateInfo(); }
    }
}
