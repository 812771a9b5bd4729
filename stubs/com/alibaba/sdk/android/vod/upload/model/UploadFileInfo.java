// Stand-in for the Aliyun VOD upload SDK's UploadFileInfo (com.alibaba.sdk.android.vod.upload.model):
// one queued file. The object key is known only after a real upload, so it stays null here.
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
    public UploadStateType getStatus() { return status; }
    public void setStatus(UploadStateType status) { this.status = status; }
}
