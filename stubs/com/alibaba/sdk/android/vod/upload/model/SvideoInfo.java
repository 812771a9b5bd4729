// Stand-in for the Aliyun VOD upload SDK's SvideoInfo (com.alibaba.sdk.android.vod.upload.model): a
// short video's catalogue fields. The upload service is not rebuilt, so none is kept.
package com.alibaba.sdk.android.vod.upload.model;

public class SvideoInfo {
    public void setTitle(String title) { }
    public void setDesc(String desc) { }
    public void setCateId(Integer cateId) { }
}
