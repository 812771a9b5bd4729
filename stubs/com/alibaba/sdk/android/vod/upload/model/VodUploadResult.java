// Stand-in for the Aliyun VOD upload SDK's VodUploadResult (com.alibaba.sdk.android.vod.upload.model):
// the ids of an uploaded video. No upload finishes here, so it carries none.
package com.alibaba.sdk.android.vod.upload.model;

public class VodUploadResult {
}
