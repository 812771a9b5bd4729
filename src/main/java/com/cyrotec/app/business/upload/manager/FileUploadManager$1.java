package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import org.apache.http.Header;

/**
 * Handles one picture upload result. When the last pending request finishes, it delivers the saved
 * list.
 */
public class FileUploadManager$1 extends APICallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final FileUploadManager manager;
    final FileUploadManager.UploadFileCallback callback;

    FileUploadManager$1(FileUploadManager manager, FileUploadManager.UploadFileCallback uploadFileCallback) {
        super();
        this.manager = manager;
        this.callback = uploadFileCallback;
    }


    // The request of this upload, kept so that a failure can drop its picture too.
    private IAPIRequest request;

    @Override
    public void completedResponse(IAPIRequest request, DataResponse response) {
        this.request = request;
        super.completedResponse(request, response);
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        onPictureResponse(request, (PublishPictureUploadApi.PublishPictureUploadResponse) response);
    }

    public void onPictureResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2385, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        // Counted down first so the completion check below sees this request as done.
        manager.uploadingCount--;
        if (response == null) {
            ToastUtil.show("图片上传失败 !");

            // A failed picture is dropped from the saved list by its local path.
            String pre_path = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;
            SavedPicPath.getInstance().delItemByPrePic(pre_path);
        } else if (!response.isStatusError()) {
            manager.pictureResponse = response;
            String pre_path = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;
            // On success, the matching entry's v_url is replaced with the remote picture URL. Only
            // the first entry with that local path changes.
            String pic_url = response.getPicture();
            SavedPicPath.getInstance().putUpLoadFile(pre_path, pic_url);
            SavedPicPath.getInstance().putPicPath(pre_path);

            for (VideoPicPreviewEntity e : SavedPicPath.getInstance().getVideo_pic_url_list()) {
                if (e.getPre_url().equals(pre_path)) {
                    e.setV_url(pic_url);
                    break;
                }
            }
        } else {
            ToastUtil.show("图片上传失败 !");
            Trace.logError("fileUpManager up image fail", "com/cyrotec/app/business/upload/manager/FileUploadManager$1");

            String pre_path = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;
            SavedPicPath.getInstance().delItemByPrePic(pre_path);
        }
        // A non-null callback takes precedence. The weex callback gets the list as JSON only when
        // weexUpload is on.
        if (manager.uploadingCount == 0) {
            DialogHelper.dismissProgressDialog();
            if (callback != null) {
                callback.onCompleteUpload(SavedPicPath.getInstance().getVideo_pic_url_list());
            } else if(callback == null && manager.weexUpload && manager.weexCallback != null ){
                manager.weexCallback.onResult(JsonHelper.toJson(SavedPicPath.getInstance().getVideo_pic_url_list()));
            }
        }
    }

    @Override
    public void failedResponse(int status_code, String content, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{status_code, content, headers}, this, changeQuickRedirect, false, 2386, new Class[]{int.class, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Base handling runs first, then this request stops counting as in flight.
        super.failedResponse(status_code, content, headers);
        manager.uploadingCount--;
        ToastUtil.show("图片上传失败 !");
        if (request != null) {
            SavedPicPath.getInstance().delItemByPrePic(((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath);
        }
        if (manager.uploadingCount == 0) {
            DialogHelper.dismissProgressDialog();
            if (callback != null) {
                callback.onCompleteUpload(SavedPicPath.getInstance().getVideo_pic_url_list());
            } else if (manager.weexUpload && manager.weexCallback != null) {
                manager.weexCallback.onResult(JsonHelper.toJson(SavedPicPath.getInstance().getVideo_pic_url_list()));
            }
        }
    }
}
