package com.cyrotec.app.business.upload.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.ListUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one video upload result. When none remain pending, it sends the list to weexCallback
 * with local thumbnails added.
 */
public class FileUploadManager$2 extends APICallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final FileUploadManager manager;

    FileUploadManager$2(FileUploadManager manager) {
        super();
        this.manager = manager;
    }


    // The request of this upload, kept so that a failure is handled as an empty answer.
    private IAPIRequest request;

    @Override
    public void completedResponse(IAPIRequest request, DataResponse response) {
        this.request = request;
        super.completedResponse(request, response);
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        onVideoResponse(request, (PublishVideoUploadApi.PublishVideoUploadResponseV5) response);
    }

    public void onVideoResponse(IAPIRequest request, PublishVideoUploadApi.PublishVideoUploadResponseV5 response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2387, new Class[]{IAPIRequest.class, PublishVideoUploadApi.PublishVideoUploadResponseV5.class}, Void.TYPE).isSupported) {
            return;
        }

        manager.uploadingCount--;
        if (response == null) {
            ToastUtil.show("视频上传失败 !");
            String pre_path = ((PublishVideoUploadApi.PublishVideoUploadRequestV5) request).videoFilePath;
            SavedPicPath.getInstance().delItemByPrePic(pre_path);
        } else if (!response.isStatusError()) {
            String pre_path = ((PublishVideoUploadApi.PublishVideoUploadRequestV5) request).videoFilePath;
            String v_url = response.url;
            for (VideoPicPreviewEntity videoPicPreviewEntity : SavedPicPath.getInstance().getVideo_pic_url_list()) {
                // For videos, v_url still holds the local path here, since the request was built
                // from it.
                if (videoPicPreviewEntity.getV_url().equals(pre_path)) {

                    videoPicPreviewEntity.setPre_url(response.pre_url);
                    videoPicPreviewEntity.setV_url(response.url);
                    // getV_url now returns the remote URL, so the map goes from remote URL back to
                    // the local path of the uploaded file.
                    manager.videoLocalThumbs.put(videoPicPreviewEntity.getV_url(), pre_path);
                    break;
                }
            }

        } else {
            ToastUtil.show("视频上传失败 !");
            Trace.logError("fileUpManager up video fail", "com/cyrotec/app/business/upload/manager/FileUploadManager$2");
            String pre_path = ((PublishVideoUploadApi.PublishVideoUploadRequestV5) request).videoFilePath;
            SavedPicPath.getInstance().delItemByPrePic(pre_path);
        }
        if (manager.uploadingCount == 0) {
            DialogHelper.dismissProgressDialog();
            if (manager.weexCallback != null && manager.weexUpload) {
                // Stays empty, and nothing is sent, when the saved list is empty.
                String localStr = "";
                List<VideoPicPreviewEntity> videoPicPreviewEntities = SavedPicPath.getInstance().getVideo_pic_url_list();
                if (!ListUtil.isEmpty(SavedPicPath.getInstance().getVideo_pic_url_list())) {
                    try {
                        localStr = JsonHelper.toJson(videoPicPreviewEntities);
                        if (!TextUtils.isEmpty(localStr)) {
                            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(localStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String video_url = jsonObject.getString("v_url");
                                if (!TextUtils.isEmpty(video_url)) {
                                    // Entries with no map value, such as pictures, get null.
                                    // org.json treats that as removing the key.
                                    jsonObject.put("video_local_thum", (String) manager.videoLocalThumbs.get(video_url));
                                }
                            }
                            localStr = NBSJSONArrayInstrumentation.toString(jsonArray);
                        }
                    } catch (JSONException e) {
                        LocalLog.log(e, "com/cyrotec/app/business/upload/manager/FileUploadManager$2");
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(localStr)) {
                    manager.weexCallback.onResult(localStr);
                }
            }
        }
    }

    @Override
    public void failedResponse(int status_code, String content, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{status_code, content, headers}, this, changeQuickRedirect, false, 2388, new Class[]{int.class, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Base handling runs first, then this request stops counting as in flight.
        super.failedResponse(status_code, content, headers);
        // Like an empty answer: the video is dropped and, if it was the last, the list is sent.
        if (request != null) {
            onVideoResponse(request, null);
            return;
        }
        manager.uploadingCount--;
        ToastUtil.show("视频上传失败 !");
    }
}
