/*
 * Handles the server's answer to one video upload started by the fragment's uploadVideo. The entry
 * is found in the fragment's uploadEntities by decoded file path plus add_time, which uploadVideo
 * copied from the entry into the request. Two entries for the same file therefore resolve
 * separately, whatever their status. On success the entry's v_url is replaced by the returned
 * video and the hint is hidden; otherwise the status becomes -1. Each outcome that finds its entry
 * reports to uploadFileCallback and redraws the grid.
 */
package com.cyrotec.app.business.media.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;

import java.net.URLDecoder;
import java.util.Iterator;

import org.apache.http.Header;

public class UpLoadImageVideoFragment$4 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpLoadImageVideoFragment fragment;
    /**
     * Held for failedResponse, whose signature carries no request.
     */
    final PublishVideoUploadApi.UpLoadVideoRequest request;

    UpLoadImageVideoFragment$4(final UpLoadImageVideoFragment fragment, final PublishVideoUploadApi.UpLoadVideoRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse iapiResponse) {
        this.onVideoUploaded(iapiRequest, (PublishVideoUploadApi.UploadVideoResponse) iapiResponse);
    }

    public void onVideoUploaded(final IAPIRequest iapiRequest, final PublishVideoUploadApi.UploadVideoResponse uploadVideoResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, uploadVideoResponse}, this, changeQuickRedirect, false, 1742, new Class[]{IAPIRequest.class, PublishVideoUploadApi.UploadVideoResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other request type is ignored with no status change.
        if (!(iapiRequest instanceof PublishVideoUploadApi.UpLoadVideoRequest)) {
            return;
        }
        final PublishVideoUploadApi.UpLoadVideoRequest upLoadVideoRequest = (PublishVideoUploadApi.UpLoadVideoRequest) iapiRequest;
        final String videoFilePath = upLoadVideoRequest.videoFilePath;
        // Example: two entries for /v.mp4 added at 1000 and 2000 ms; a response whose request has
        // addTime 2000 updates only the second.
        final long addTime = upLoadVideoRequest.addTime;
        final Iterator<VideoPicUploadEntity> iterator = this.fragment.uploadEntities.iterator();
        VideoPicUploadEntity videoPicUploadEntity = null;
        while (iterator.hasNext()) {
            final VideoPicUploadEntity candidate = iterator.next();
            if (candidate.getPre_url().equals(URLDecoder.decode(videoFilePath)) && candidate.getAdd_time() == addTime) {
                videoPicUploadEntity = candidate;
                break;
            }
        }
        // No entry has this path and add_time, for example because it was removed through the
        // recorder broadcast or by clearPicGridView during the upload.
        if (videoPicUploadEntity == null) {
            Trace.recordError("upload video fail", "data error log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$4");
            return;
        }
        // A null response is marked here and then also takes the final else, so the entry is set
        // to -1 twice with two recorded errors.
        if (uploadVideoResponse == null) {
            videoPicUploadEntity.setStatus(-1);
            Trace.recordError("upload video fail", "dataResponse is null log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$4");
        }
        if (uploadVideoResponse != null && !uploadVideoResponse.isStatusError()) {
            if (uploadVideoResponse != null && uploadVideoResponse.getStatus() == 0) {
                // v_url switches from the local path set by addVideo to the server value, so
                // getVideoPath and getUpLoadEntities read the server value afterwards; pre_url
                // keeps the local path for later matching.
                videoPicUploadEntity.setV_url(uploadVideoResponse.getVideo());
                videoPicUploadEntity.setStatus(1);
                this.fragment.tvHint.setVisibility(View.GONE);
            } else {
                videoPicUploadEntity.setStatus(-1);
                Trace.recordError("upload video fail", "status is error log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$4");
            }
        } else {
            videoPicUploadEntity.setStatus(-1);
            Trace.recordError("upload video fail", "dataResponse is not success log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$4");
        }
        // The status is final by now, so isCompleteUpLoad counts this entry as done.
        if (this.fragment.uploadFileCallback != null) {
            this.fragment.uploadFileCallback.onUploadStateChanged(this.fragment.isCompleteUpLoad(), this.fragment.uploadEntities);
        }
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void receivedResponse(final IAPIRequest iapiRequest, final DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, dataResponse}, this, changeQuickRedirect, false, 1743, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the patch check is added; the superclass behaviour is unchanged.
        super.receivedResponse(iapiRequest, dataResponse);
    }

    @Override
    public void failedResponse(int statusCode, String content, Header[] aHeaders) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, aHeaders}, this, changeQuickRedirect, false, 1744, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handler runs before the lookup.
        super.failedResponse(statusCode, content, aHeaders);
        final String videoFilePath = this.request.videoFilePath;
        final long addTime = this.request.addTime;
        final Iterator<VideoPicUploadEntity> iterator = this.fragment.uploadEntities.iterator();
        VideoPicUploadEntity videoPicUploadEntity = null;
        while (iterator.hasNext()) {
            final VideoPicUploadEntity candidate = iterator.next();
            if (candidate.getPre_url().equals(URLDecoder.decode(videoFilePath)) && candidate.getAdd_time() == addTime) {
                videoPicUploadEntity = candidate;
                break;
            }
        }
        if (videoPicUploadEntity == null) {
            return;
        }
        videoPicUploadEntity.setStatus(-1);
        // Here the callback runs before the error is recorded, the reverse of onVideoUploaded; in
        // both, the status is set to -1 first.
        if (this.fragment.uploadFileCallback != null) {
            this.fragment.uploadFileCallback.onUploadStateChanged(this.fragment.isCompleteUpLoad(), this.fragment.uploadEntities);
        }
        Trace.recordError("upload video fail", "failedResponse log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$4");
        this.fragment.adapter.notifyDataSetChanged();
    }
}
