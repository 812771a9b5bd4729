// Stand-in for the Aliyun VOD upload SDK's UploadFileInfo (com.alibaba.sdk.android.vod.upload.model):
// one queued file, with the object key the upload service stored it under (null until it is stored).
package com.alibaba.sdk.android.vod.upload.model;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;

public class UploadFileInfo {
    private final String filePath;
    private String object;
    private UploadStateType status = UploadStateType.INIT;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
    }

    public String getFilePath() { return filePath; }
    public String getObject() { return object; }
    public void setObject(String object) { this.object = object; }
    public UploadStateType getStatus() { return status; }
    public void setStatus(UploadStateType status) { this.status = status; }
}
