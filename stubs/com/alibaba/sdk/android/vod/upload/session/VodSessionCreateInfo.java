// Stand-in for the Aliyun VOD upload SDK's VodSessionCreateInfo (com.alibaba.sdk.android.vod.upload.session):
// the settings of one short-video upload session, kept as built.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

public class VodSessionCreateInfo {
    private final Builder values;

    private VodSessionCreateInfo(Builder builder) {
        values = builder;
    }

    public String getVideoPath() { return values.videoPath; }
    public String getImagePath() { return values.imagePath; }
    public SvideoInfo getSvideoInfo() { return values.svideoInfo; }

    public static class Builder {
        private String imagePath;
        private String videoPath;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String expriedTime;
        private boolean isTranscode = true;
        private SvideoInfo svideoInfo;
        private long partSize;
        private VodHttpClientConfig httpClientConfig;

        public Builder setImagePath(String path) { imagePath = path; return this; }
        public Builder setVideoPath(String path) { videoPath = path; return this; }
        public Builder setAccessKeyId(String id) { accessKeyId = id; return this; }
        public Builder setAccessKeySecret(String secret) { accessKeySecret = secret; return this; }
        public Builder setSecurityToken(String token) { securityToken = token; return this; }
        public Builder setExpriedTime(String time) { expriedTime = time; return this; }
        public Builder setIsTranscode(Boolean transcode) { isTranscode = transcode; return this; }
        public Builder setSvideoInfo(SvideoInfo info) { svideoInfo = info; return this; }
        public Builder setPartSize(long size) { partSize = size; return this; }
        public Builder setVodHttpClientConfig(VodHttpClientConfig config) { httpClientConfig = config; return this; }
        public VodSessionCreateInfo build() { return new VodSessionCreateInfo(this); }
    }
}
