/*
 * Lets the user pick pictures or videos through a dialog, uploads each picked file, and reports
 * the result list once every upload has answered. showPickerDialog, or its weex variant, resets
 * the shared state and opens the picker. The activity result goes through handleActivityResult,
 * which resolves the picked entries off the main thread and hands them to dispatchUpload. Pictures
 * go through uploadPictures; in weex mode uploadVideos sends the pictures and then the videos.
 * Each request raises uploadingCount and each callback lowers it, and the callback that brings it
 * to zero dismisses the progress dialog and reports the SavedPicPath list, either to the
 * UploadFileCallback or as JSON to weexCallback.
 */
package com.cyrotec.app.business.upload.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.API;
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
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择图片或视频后负责上传，并通过回调返回上传结果
 */
public class FileUploadManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten for every picture sent, so it refers only to the most recent request; each
     * callback gets its own request instead.
     */
    private PublishPictureUploadApi.PublishPictureUploadRequest pictureRequest;
    /**
     * The last successful picture response, set by PictureUploadCallback.
     */
    PublishPictureUploadApi.PublishPictureUploadResponse pictureResponse;
    /**
     * Maps a remote video URL back to the local path it was uploaded from. It is created or
     * cleared only in showPickerDialog, so that call must come before any video response arrives.
     */
    HashMap<String, String> videoLocalThumbs;
    /**
     * Requests sent and not yet answered; the callback that brings it back to zero is the one that
     * reports.
     */
    int uploadingCount;
    UploadFileWeexCallback weexCallback;
    /**
     * Selects weex mode, in which dispatchUpload also uploads videos and picture results can go to
     * weexCallback; showPickerDialog clears it, and both weex entry points set it.
     */
    boolean weexUpload;
    private String bucket;//上传后图片的存放位置
    public void setWeexCallback(UploadFileWeexCallback weexCallback) {
        this.weexCallback = weexCallback;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data,
                                     final UploadFileCallback callback) {
        // Every method here first offers the call to PatchProxy with its own id and returns early
        // when the proxy handles it.
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data, callback}, this, changeQuickRedirect, false, 2375, new Class[]{int.class, int.class, Intent.class, UploadFileCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog is shown before the result is checked, so every early exit below has to
        // dismiss it.
        DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
        Observable<List<VideoPicPreviewEntity>> observable = buildPickObservable(requestCode, resultCode, data);
        if (observable == null) {
            DialogHelper.dismissProgressDialog();
            return;
        }
        // observeOn in buildPickObservable makes this lambda run on the main thread, where the
        // dialog and toasts are used.
        observable.subscribe(videoPicPreviewEntities -> onMediaPicked(callback, videoPicPreviewEntities));
    }

    private void onMediaPicked(UploadFileCallback callback, List<VideoPicPreviewEntity> videoPicPreviewEntities) {
        if (PatchProxy.proxy(new Object[]{callback, videoPicPreviewEntities}, this, changeQuickRedirect, false, 2384, new Class[]{UploadFileCallback.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no picked media, a toast explains this, the dialog is closed and nothing is
        // uploaded.
        if (videoPicPreviewEntities == null || videoPicPreviewEntities.size() == 0) {
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.upload_media_none_picked));
            DialogHelper.dismissProgressDialog();
        } else {
            dispatchUpload(videoPicPreviewEntities, callback);
        }
    }

    //weexUpload为true，在uploadVideos完成以后回调
    public void handleWeexActivityResult(int requestCode, int resultCode, Intent data,
                                         final UploadFileCallback callback) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data, callback}, this, changeQuickRedirect, false, 2376, new Class[]{int.class, int.class, Intent.class, UploadFileCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before delegating so that dispatchUpload takes the video path; the flag stays set
        // until showPickerDialog clears it.
        weexUpload = true;
        handleActivityResult(requestCode, resultCode, data, callback);
    }


    /**
     * Returns null for a cancelled result or any request code other than 1111, 2222 and 9877 (the
     * media picker's). Otherwise resolving runs on the io scheduler and the list is delivered on
     * the main thread.
     */
    public Observable<List<VideoPicPreviewEntity>> buildPickObservable(final int requestCode, int resultCode, final Intent data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2377, new Class[]{int.class, int.class, Intent.class}, Observable.class);
        if (proxyResult.isSupported) {
            return (Observable) proxyResult.result;
        }
        // 取消操作
        if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled picker gives null whatever the request code, and the caller then closes
            // its dialog.
            return null;
        }


        // 以下是成功操作
        if (requestCode == 1111 ||
                requestCode == 2222 || requestCode == 9877) {

            // The seed only triggers the map step, which pickMediaFromResult ignores; resolving
            // the entries runs on an io thread.
            return Observable.just("")
                    .subscribeOn(Schedulers.io())
                    .map(
                            seed -> pickMediaFromResult(requestCode, data, seed)
                    )
                    .observeOn(AndroidSchedulers.mainThread());
        }


        return null;
    }

    private static List<VideoPicPreviewEntity> pickMediaFromResult(int requestCode, Intent data, String seed) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), data, seed}, null, changeQuickRedirect, true, 2383, new Class[]{int.class, Intent.class, String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        // Runs on the io thread from buildPickObservable, yet reads the current activity from the
        // application.
        return TakePhotoManager.getInstance()
                .resolvePreviewEntities(requestCode, data,
                        BaseYMTApp.getApp().getCurrentActivity(), null);
    }

    private void dispatchUpload(List<VideoPicPreviewEntity> videoPicPreviewEntities, UploadFileCallback callback) {
        if (PatchProxy.proxy(new Object[]{videoPicPreviewEntities, callback}, this, changeQuickRedirect, false, 2378, new Class[]{List.class, UploadFileCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Repeats the empty check of onMediaPicked, so a direct call with no entries also closes
        // the dialog.
        if (videoPicPreviewEntities == null || videoPicPreviewEntities.size() <= 0) {
            DialogHelper.dismissProgressDialog();
            return;
        }
        if (weexUpload) {
            // In weex mode the final report goes to weexCallback, so the UploadFileCallback is not
            // passed on.
            uploadVideos(videoPicPreviewEntities);
        } else {
            // Outside weex mode only entries with file_type 0 are sent; video entries stay in the
            // list with their local data.
            uploadPictures(videoPicPreviewEntities, callback);
            // Nothing was queued (no pictures picked): close the dialog and report no pictures.
            if (uploadingCount == 0) {
                DialogHelper.dismissProgressDialog();
                if (callback != null) {
                    callback.onCompleteUpload(new ArrayList<VideoPicPreviewEntity>());
                }
            }
        }

        // The callbacks look up the entry to update in the SavedPicPath list, so the picked list
        // is stored there; this runs after the requests are sent.
        SavedPicPath.getInstance().setVideo_pic_url((ArrayList<VideoPicPreviewEntity>) videoPicPreviewEntities);
    }

    /**
     * 上传列表中的图片（file_type 为 0），全部完成后回调.
     *
     * @param pics     选中的图片和视频
     * @param callback 上传完成的回调，可为 null
     */
    public void uploadPictures(List<VideoPicPreviewEntity> pics, UploadFileCallback callback) {
        if (PatchProxy.proxy(new Object[]{pics, callback}, this, changeQuickRedirect, false, 2379, new Class[]{List.class, UploadFileCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The dialog is shown only when there is something to send.
        if (pics.size() > 0) {
            DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
        }

        for (VideoPicPreviewEntity e : pics) {
            DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
            //图片上传
            if (e.getFile_type() == 0) {
                // Only file_type 0 counts as a picture here; type 1 is handled by uploadVideos,
                // and other types are skipped.
                pictureRequest = new PublishPictureUploadApi.PublishPictureUploadRequest();
                pictureRequest.picFilePath = e.getPre_url();
                // An empty or null bucket leaves the request's own default in place.
                if (!TextUtils.isEmpty(bucket)) {
                    pictureRequest.bucket = bucket;
                }

                DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
                // Each request gets its own callback, which shares this manager and the caller's
                // callback.
                API.fetch(pictureRequest, new PictureUploadCallback(this, callback), "");
                // Counted per picture sent: with three pictures the count rises to 3, and the
                // third answer, success or failure, takes it to 0 and reports once.
                uploadingCount++;
            }
        }
    }

    public void uploadVideos(List<VideoPicPreviewEntity> pics) {
        if (PatchProxy.proxy(new Object[]{pics}, this, changeQuickRedirect, false, 2380, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        weexUpload = true;
        // Pictures go first with a null callback, so their completion can be reported only through
        // weexCallback; videos then add to the same counter.
        uploadPictures(pics, null);
        if (pics.size() > 0) {
            DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
        }

        for (VideoPicPreviewEntity e : pics) {
            DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
            //视频上传
            if (e.getFile_type() == 1) {
                // The entry's v_url is passed as the path; VideoUploadCallback later finds the
                // entry by comparing its v_url with the request's videoFilePath. The id list is
                // empty and the last argument is passed as 6.
                PublishVideoUploadApi.PublishVideoUploadRequestV5 request = new PublishVideoUploadApi.PublishVideoUploadRequestV5(e.getV_url(), new ArrayList<Long>(), 6);
                DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
                API.fetch(request, new VideoUploadCallback(this), "");
                uploadingCount++;
            }
        }
    }

    /**
     * bucket 上传后文件的存放位置
     */
    public void showPickerDialog(String bucket, int mode, boolean includeVideo, boolean allowTakePhoto,
                                 boolean allowPickPhoto) {
        if (PatchProxy.proxy(new Object[]{bucket, new Integer(mode), new Byte(includeVideo ? (byte) 1 : (byte) 0), new Byte(allowTakePhoto ? (byte) 1 : (byte) 0), new Byte(allowPickPhoto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2381, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A new pick starts outside weex mode, with an empty thumbnail map and empty SavedPicPath
        // lists, so earlier picks do not show up in the next report.
        weexUpload = false;
        if (videoLocalThumbs != null) {
            videoLocalThumbs.clear();
        } else {
            videoLocalThumbs = new HashMap<>();
        }

        // Kept for uploadPictures, which sets it on each picture request.
        this.bucket = bucket;

        SavedPicPath.getInstance().removeList();
        SavedPicPath.getInstance().removeMap();

        ChooseTakePictureMethodDialogNewStyle chooseTakePictureMethodDialogNewStyle = new ChooseTakePictureMethodDialogNewStyle(
                BaseYMTApp.getApp().getCurrentActivity(), android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, mode, includeVideo, allowTakePhoto, allowPickPhoto);
        chooseTakePictureMethodDialogNewStyle.setCropEnabled(true);
        chooseTakePictureMethodDialogNewStyle.showWithMode(mode);

    }

    public void showWeexPickerDialog(String bucket, int mode, boolean includeVideo, boolean allowTakePhoto,
                                     boolean allowPickPhoto) {
        if (PatchProxy.proxy(new Object[]{bucket, new Integer(mode), new Byte(includeVideo ? (byte) 1 : (byte) 0), new Byte(allowTakePhoto ? (byte) 1 : (byte) 0), new Byte(allowPickPhoto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2382, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // showPickerDialog clears weexUpload, so the flag is set only after it returns.
        showPickerDialog(bucket, mode, includeVideo, allowTakePhoto, allowPickPhoto);
        weexUpload = true;
    }

    public interface UploadFileCallback {
        /**
         * Receives the SavedPicPath list once the last request has answered; picture entries then
         * carry the remote URL in v_url.
         */
        void onCompleteUpload(List<VideoPicPreviewEntity> picturesUrl);
    }

    public interface UploadFileWeexCallback {
        /**
         * Called with the result list serialised to JSON.
         */
        void onResult(String localUrl);
    }

    /**
     * Handles one picture request. It is static and holds an explicit manager reference, through
     * which it reads and changes the manager's counter and flags.
     */
    private static class PictureUploadCallback extends APICallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        final FileUploadManager manager;
        final FileUploadManager.UploadFileCallback callback;

        PictureUploadCallback(FileUploadManager manager, FileUploadManager.UploadFileCallback uploadFileCallback) {
            super();
            this.manager = manager;
            this.callback = uploadFileCallback;
        }


        // The request of this upload, kept so that a failure can drop its picture too.
        private IAPIRequest request;

        @Override
        public void completedResponse(IAPIRequest request, DataResponse response) {
            // Only this overload records the request; if it never runs, failedResponse has no path
            // and leaves the entry in the list.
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

            // Lowered before the outcome is checked, so every answer counts toward completion
            // whatever its result.
            manager.uploadingCount--;
            if (response == null) {
                ToastUtil.show("图片上传失败 !");

                // A null response drops the entry whose local path matches from SavedPicPath.
                String pre_path = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;
                SavedPicPath.getInstance().delItemByPrePic(pre_path);
            } else if (!response.isStatusError()) {
                manager.pictureResponse = response;
                String pre_path = ((PublishPictureUploadApi.PublishPictureUploadRequest) request).picFilePath;
                String pic_url = response.getPicture();
                // On success the local path is mapped to the remote URL, and the first list entry
                // whose pre_url equals that path gets the remote URL as its v_url, while pre_url
                // keeps the local path.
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
            // Reporting prefers the caller's callback; weexCallback is used only when no callback
            // was given and weex mode is on.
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

            // Does the same bookkeeping as a failed answer in onPictureResponse, but without the
            // error trace.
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

    /**
     * Handles one video request; it reports only to weexCallback, and only in weex mode.
     */
    private static class VideoUploadCallback extends APICallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        final FileUploadManager manager;

        VideoUploadCallback(FileUploadManager manager) {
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

            // Lowered first, so failures also count toward completion.
            manager.uploadingCount--;
            if (response == null) {
                ToastUtil.show("视频上传失败 !");
                String pre_path = ((PublishVideoUploadApi.PublishVideoUploadRequestV5) request).videoFilePath;
                SavedPicPath.getInstance().delItemByPrePic(pre_path);
            } else if (!response.isStatusError()) {
                String pre_path = ((PublishVideoUploadApi.PublishVideoUploadRequestV5) request).videoFilePath;
                String v_url = response.url;
                // The entry is found by its v_url, which still holds the local path. On a match,
                // pre_url becomes the returned pre_url, v_url becomes the remote URL, and
                // videoLocalThumbs maps that remote URL back to the local path.
                for (VideoPicPreviewEntity videoPicPreviewEntity : SavedPicPath.getInstance().getVideo_pic_url_list()) {
                    if (videoPicPreviewEntity.getV_url().equals(pre_path)) {

                        videoPicPreviewEntity.setPre_url(response.pre_url);
                        videoPicPreviewEntity.setV_url(response.url);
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
                    // Stays empty when the list is empty, and then nothing is sent.
                    String localStr = "";
                    List<VideoPicPreviewEntity> videoPicPreviewEntities = SavedPicPath.getInstance().getVideo_pic_url_list();
                    if (!ListUtil.isEmpty(SavedPicPath.getInstance().getVideo_pic_url_list())) {
                        try {
                            // localStr is set before parsing, so a JSONException below still
                            // leaves the plain JSON list to be sent.
                            localStr = JsonHelper.toJson(videoPicPreviewEntities);
                            if (!TextUtils.isEmpty(localStr)) {
                                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(localStr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // getString throws for an entry without v_url, which ends the
                                    // loop through the catch.
                                    String video_url = jsonObject.getString("v_url");
                                    if (!TextUtils.isEmpty(video_url)) {
                                        // Only videos have their remote URL in the map; for other
                                        // entries get returns null, and put with a null value adds
                                        // no key.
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

            super.failedResponse(status_code, content, headers);
            // Like an empty answer: the video is dropped and, if it was the last, the list is sent.
            if (request != null) {
                onVideoResponse(request, null);
                return;
            }
            // Without a recorded request no entry can be dropped, so only the counter and a toast
            // change here, and no report is made.
            manager.uploadingCount--;
            ToastUtil.show("视频上传失败 !");
        }
    }
}
