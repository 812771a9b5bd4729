// Stand-in for the Aliyun VOD upload SDK's VODUploadClientImpl (com.alibaba.sdk.android.vod.upload):
// the upload service is not rebuilt. The client keeps the files added; start() reports each waiting
// file to the callback as failed with code SERVICE_UNAVAILABLE, since there is no service to upload
// to. Before init() there is no callback and start() does nothing.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl {
    public static final String SERVICE_UNAVAILABLE = "ServiceUnavailable";

    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime,
                     VODUploadCallback callback) {
        this.callback = callback;
    }

    public void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expireTime) {
    }

    public void setPartSize(long partSize) {
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    public void start() {
        if (callback == null) {
            return;
        }
        for (UploadFileInfo info : new ArrayList<>(files)) {
            if (info.getStatus() == UploadStateType.INIT) {
                info.setStatus(UploadStateType.FAIlURE);
                callback.onUploadFailed(info, SERVICE_UNAVAILABLE, "no VOD upload service");
            }
        }
    }
}
