// Stand-in for the Aliyun VOD upload SDK's UploadStateType (com.alibaba.sdk.android.vod.upload.common).
package com.alibaba.sdk.android.vod.upload.common;

public enum UploadStateType { INIT, UPLOADING, SUCCESS, FAIlURE, CANCELED }
