/*
 * Handles the server's answer to one picture upload started by the fragment's uploadPicture. The
 * success path and failedResponse both look up the entry in the fragment's shared uploadEntities
 * list. When an entry is found, they set its status, report the new overall state through
 * uploadFileCallback when one is set, and redraw the grid. On success the server picture is also
 * stored in SavedPicPath under the local path, and the fragment's hint is hidden.
 */
package com.cyrotec.app.business.media.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;

import java.net.URLDecoder;
import java.util.Iterator;

import org.apache.http.Header;

/**
 * Result of one picture upload. Finds the entry by decoded local path among those still uploading,
 * then sets status 1 with the server picture, or -1.
 */
public class UpLoadImageVideoFragment$3 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpLoadImageVideoFragment fragment;
    /**
     * Kept because failedResponse receives only status, body and headers, with no request to read
     * the path from.
     */
    final PublishPictureUploadApi.PublishPictureUploadRequest request;

    UpLoadImageVideoFragment$3(final UpLoadImageVideoFragment fragment, final PublishPictureUploadApi.PublishPictureUploadRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse iapiResponse) {
        this.onPictureUploaded(iapiRequest, (PublishPictureUploadApi.PublishPictureUploadResponse) iapiResponse);
    }

    public void onPictureUploaded(final IAPIRequest iapiRequest, final PublishPictureUploadApi.PublishPictureUploadResponse publishPictureUploadResponse) {
        if (PatchProxy.proxy(new Object[]{iapiRequest, publishPictureUploadResponse}, this, changeQuickRedirect, false, 1740, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A request of any other type is ignored, and every entry's status stays as it was.
        if (!(iapiRequest instanceof PublishPictureUploadApi.PublishPictureUploadRequest)) {
            return;
        }
        final String picFilePath = ((PublishPictureUploadApi.PublishPictureUploadRequest) iapiRequest).picFilePath;
        // Searches the fragment's current list, because the entry may have been removed during the
        // upload. Unlike videos, add_time is not compared; only entries still uploading (status 0)
        // match, so the same file added twice resolves to each entry in turn.
        final Iterator<VideoPicUploadEntity> iterator = this.fragment.uploadEntities.iterator();
        VideoPicUploadEntity videoPicUploadEntity = null;
        while (iterator.hasNext()) {
            final VideoPicUploadEntity candidate = iterator.next();
            if (candidate.getPre_url().equals(URLDecoder.decode(picFilePath)) && candidate.getStatus() == 0) {
                videoPicUploadEntity = candidate;
                break;
            }
        }
        if (videoPicUploadEntity == null) {
            // No status-0 entry has this path, for example because it was removed or cleared while
            // the upload ran; nothing is reported and the grid is not redrawn.
            Trace.recordError("upload pic fail", "data error log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$3");
            return;
        }
        // A null response is marked here and also reaches the final else below, which sets -1
        // again and records a second error.
        if (publishPictureUploadResponse == null) {
            videoPicUploadEntity.setStatus(-1);
            Trace.recordError("upload pic fail", "dataResponse is null log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$3");
        }
        // Success needs both isStatusError() false and getStatus() 0; each failing case records
        // its own error message.
        if (publishPictureUploadResponse != null && !publishPictureUploadResponse.isStatusError()) {
            if (publishPictureUploadResponse != null && publishPictureUploadResponse.getStatus() == 0) {
                final String picture = publishPictureUploadResponse.getPicture();
                videoPicUploadEntity.setP_url(picture);
                videoPicUploadEntity.setStatus(1);
                // Both SavedPicPath calls are keyed by the request's path as given, not the
                // decoded form used for matching.
                SavedPicPath.getInstance().putUpLoadFile(picFilePath, picture);
                SavedPicPath.getInstance().putPicPath(picFilePath);
                // Any single success hides the hint, even while other entries have failed.
                this.fragment.tvHint.setVisibility(View.GONE);
            } else {
                videoPicUploadEntity.setStatus(-1);
                Trace.recordError("upload pic fail", "status is error log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$3");
            }
        } else {
            videoPicUploadEntity.setStatus(-1);
            Trace.recordError("upload pic fail", "dataResponse is not success log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$3");
        }
        // Runs after the status change, so isCompleteUpLoad already sees this entry as finished;
        // it stays false while any other entry is at 0.
        if (this.fragment.uploadFileCallback != null) {
            this.fragment.uploadFileCallback.onUploadStateChanged(this.fragment.isCompleteUpLoad(), this.fragment.uploadEntities);
        }
        this.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void failedResponse(int statusCode, String content, Header[] aHeaders) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), content, aHeaders}, this, changeQuickRedirect, false, 1741, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handler runs before the lookup.
        super.failedResponse(statusCode, content, aHeaders);
        final String picFilePath = this.request.picFilePath;
        final Iterator<VideoPicUploadEntity> iterator = this.fragment.uploadEntities.iterator();
        VideoPicUploadEntity videoPicUploadEntity = null;
        while (iterator.hasNext()) {
            final VideoPicUploadEntity candidate = iterator.next();
            if (candidate.getPre_url().equals(URLDecoder.decode(picFilePath)) && candidate.getStatus() == 0) {
                videoPicUploadEntity = candidate;
                break;
            }
        }
        // Unlike onPictureUploaded, a missing entry returns here without recording an error.
        if (videoPicUploadEntity == null) {
            return;
        }
        // Example: after a network error for /a.jpg, the first /a.jpg entry still at 0 becomes -1,
        // and isBatchRetry will send it again because its status is not 1.
        videoPicUploadEntity.setStatus(-1);
        Trace.recordError("upload pic fail", "failedResponse log_id = " + this.getHeaders("X-Logid"), "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$3");
        if (this.fragment.uploadFileCallback != null) {
            this.fragment.uploadFileCallback.onUploadStateChanged(this.fragment.isCompleteUpLoad(), this.fragment.uploadEntities);
        }
        this.fragment.adapter.notifyDataSetChanged();
    }
}
