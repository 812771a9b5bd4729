// Stand-in for the Aliyun VOD upload SDK's ResumableVODUploadCallback (com.alibaba.sdk.android.vod.upload).
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

public abstract class ResumableVODUploadCallback extends VODUploadCallback {
    public void onUploadFinished(UploadFileInfo info, VodUploadResult result) {
    }
}
