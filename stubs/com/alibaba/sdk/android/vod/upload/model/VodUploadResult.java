// Stand-in for the Aliyun VOD upload SDK's VodUploadResult (com.alibaba.sdk.android.vod.upload.model):
// the ids of an uploaded video. The app reads none of them, so it carries none.
package com.alibaba.sdk.android.vod.upload.model;

public class VodUploadResult {
}
