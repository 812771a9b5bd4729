package com.cyrotec.app.business.upload.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.business.upload.entity.UploadVideoEntityV5;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Handles one video's upload result. It retries on failure and dequeues on success.
 */
public class UploadVideoManagerV5$2 implements IAPICallback {
    public static ChangeQuickRedirect quickRedirect;
    final UploadVideoManagerV5 manager;
    final UploadVideoEntityV5 video;

    UploadVideoManagerV5$2(UploadVideoManagerV5 uploadVideoManagerV5, UploadVideoEntityV5 uploadVideoEntityV5) {
        this.manager = uploadVideoManagerV5;
        this.video = uploadVideoEntityV5;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
    }

    @Override
    public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, quickRedirect, false, 2429, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // responseData may be of another class. A JSON round trip converts it into the V5
        // response.
        PublishVideoUploadApi.PublishVideoUploadResponseV5 publishVideoUploadResponseV5 = null;
        try {
            publishVideoUploadResponseV5 = (PublishVideoUploadApi.PublishVideoUploadResponseV5) dataResponse.responseData;
        } catch (ClassCastException e) {
            LocalLog.log(e, "com/cyrotec/app/business/upload/manager/UploadVideoManagerV5$2");
            // re-parse the response through JSON when it has another type
            publishVideoUploadResponseV5 = JsonHelper.fromJson(JsonHelper.toJson(dataResponse.responseData), PublishVideoUploadApi.PublishVideoUploadResponseV5.class);
        }
        if (publishVideoUploadResponseV5 == null || publishVideoUploadResponseV5.isStatusError()) {
            // Resubmitting goes through uploadVideo, so a retry also needs the file to exist and
            // an allowed network. Starting from 1, it retries twice (1→2, 2→3) and then stops.
            if (this.video.uploadFailedAttempCount < 3) {
                this.video.uploadFailedAttempCount++;
                this.manager.uploadVideo(this.video);
                return;
            }
            // After giving up, the video stays in both queues, so resumePendingUploads can send it
            // again. The count is reset to 1 for that next round.
            this.video.uploadFailedAttempCount = 1;
            return;
        }
        String savedUrl = publishVideoUploadResponseV5.saved_url;
        String preUrl = publishVideoUploadResponseV5.pre_url;
        String url = publishVideoUploadResponseV5.url;
        // Success removes the video from the in-memory and persisted queues before any file
        // copying.
        this.manager.pendingVideos.remove(this.video.filePath);
        this.manager.removeSavedVideo(this.video);
        this.video.uploadFailedAttempCount = 1;
        if (!TextUtils.isEmpty(url)) {
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            File file = new File(this.video.filePath);
            if (file.exists()) {
                try {
                    File targetFile = new File(file.getParent() + "/" + fileName);
                    if (!targetFile.exists()) {
                        FileStorageUtil.copyStreamToFile(new FileInputStream(file), targetFile);
                    }
                } catch (FileNotFoundException e) {
                    LocalLog.log(e, "com/cyrotec/app/business/upload/manager/UploadVideoManagerV5$2");
                    e.printStackTrace();
                }
            }
            // source is read when the response arrives, not when the request was made.
            if (UploadVideoManagerV5.userInfoEditSource.equals(UploadVideoManagerV5.source)) {
                VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
                videoPicPreviewEntity.setPre_url(preUrl);
                videoPicPreviewEntity.setV_url(url);
            }
        }
    }
}
