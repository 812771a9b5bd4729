/*
 * Uploads the pictures and videos a user picked and tracks each entry's status in a shared entity
 * list, reporting every change through UploadFileCallback and IView. dispatchUploads sends
 * pictures straight to a picture upload API. Videos may first get a background-music merge on a
 * worker thread, then wait in a FIFO queue that lets at most two run at a time. A queued video
 * goes to the server's video API, or to an Aliyun VOD client when one exists for the source and
 * its uploadState is not -1; that client reports back through MyUploadCallBack. Results are
 * matched back to entries by pre_url, plus add_time for server videos or status 0 for pictures, so
 * the list must be set first and those fields must not change while uploads run.
 */
package com.cyrotec.app.business.media.presenter;

import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.ResumableVODUploadCallback;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.business.upload.manager.VideoUploadClientManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.NetUtil;
import com.cyrotec.app.utils.ListUtil;

import VideoHandle.EpEditor;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * 上传媒体 (包括拍照和录制的mp4)
 */
public class UploadMediaPresenter {
    private static final int MAX_CONCURRENT_UPLOADS = 2;
    /**
     * Methods that begin with PatchProxy.proxy return its result when isSupported is true, and run
     * their own body otherwise; this field is what those calls receive.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Screen hooks; every use checks for null, so the presenter also works without a view.
     */
    IView view;
    /**
     * Master list that the response handlers search to learn which entry a result belongs to.
     * Statuses used: 0 while in progress, 1 on success, -1 on failure. It must be set before
     * addEntities appends to it and before any result arrives, because the lookups iterate it
     * without a null check.
     */
    public List<VideoPicUploadEntity> entityList;
    /**
     * Optional listener, null-checked at each call, told after status changes with the
     * all-uploaded flag and the master list.
     */
    public UploadFileCallback uploadCallback;
    /**
     * Sent with each picture request and each server-side video request.
     */
    public String bizType = "app";
    /**
     * Caller context. The values "dynamic_edit" and "xunbao_edit" make the constructor create the
     * Aliyun client, and the statistics events and the Aliyun error report carry it.
     */
    public String source = "";
    /**
     * Passed only to the server-side video request.
     */
    public int uploadType = 0;
    /**
     * Videos waiting for a free upload slot, in arrival order.
     */
    private UploadVideoTask videoTaskQueue;
    /**
     * Number of videos started and not yet released; processNextVideoTask starts another only
     * while this is below 2.
     */
    private volatile int activeUploads = 0;

    /**
     * Stays null unless the constructor's source check matches; processNextVideoTask then sends
     * every video to the server API.
     */
    private VideoUploadClientManager aliyunUploader;

    /**
     * Ends a started video upload's hold on a slot. Callers follow it with processNextVideoTask so
     * a queued video can take the freed slot.
     */
    final synchronized void releaseUploadSlot() {
        activeUploads--;
    }

    /**
     * Called only from processNextVideoTask, under the same lock, right after a task leaves the
     * queue.
     */
    private synchronized void acquireUploadSlot() {
        activeUploads++;

    }

    /** The picture shown on the add cell (0: the default one). */
    public int addPicImgId;

    public void setAddPicImgId(int addPicImgId) {
        this.addPicImgId = addPicImgId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }


    /**
     * Builds the video queue. Only the two edit sources get an Aliyun uploader wired to
     * MyUploadCallBack; for any other source, every video goes through uploadVideoToServer.
     */
    public UploadMediaPresenter(IView view, String source) {
        this.view = view;
        videoTaskQueue = new UploadVideoTask();
        this.source = source;
        if ("dynamic_edit".equals(this.source) || "xunbao_edit".equals(this.source)) {
            aliyunUploader = new VideoUploadClientManager();
            aliyunUploader.initUpload(new MyUploadCallBack());
        }
    }


    /**
     * notifyDataSetChange redraws the list. refreshConfrimList is called from isAllUploaded when
     * no entry is at status 0. dismissHintText follows a successful upload.
     */
    public interface IView {

        void notifyDataSetChange();

        void refreshConfrimList();

        void dismissHintText();
    }

    public void setEntityList(List<VideoPicUploadEntity> entityList) {
        this.entityList = entityList;
    }

    public void setUploadCallback(UploadFileCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    /**
     * Appends the picked entries to the master list, then starts uploading only those. A null or
     * empty pick closes the dialog and shows a toast instead.
     */
    public void addEntities(List<VideoPicUploadEntity> entityList) {
        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 1834, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entityList == null || entityList.size() == 0) {
            DialogHelper.dismissDialog();
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.upload_media_none_picked));
            return;
        }
        // Must come before uploading, because the response handlers look entries up in
        // this.entityList and would not find ones added later.
        this.entityList.addAll(entityList);
        uploadEntities(entityList);
    }


    /**
     * Uploads entries given by the caller. A null or empty list does nothing, without the dialog
     * or toast handling that addEntities does.
     */
    public void uploadEntities(List<VideoPicUploadEntity> entityList) {
        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 1835, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entityList == null || entityList.size() <= 0) {
            return;
        }
        dispatchUploads(entityList);
    }


    /**
     * Sets each entry in progress and routes it by file_type, or marks it failed when there is no
     * network, then reports once for the whole batch.
     */
    public void dispatchUploads(List<VideoPicUploadEntity> entityList) {
        if (PatchProxy.proxy(new Object[]{entityList}, this, changeQuickRedirect, false, 1836, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismissDialog();
        // The toast appears once per call. The check inside the loop runs again for each entry, so
        // an entry fails only if the network is down when its turn comes.
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {
            ToastUtil.show("当前无网络请检查网络设置！");
        }
        for (VideoPicUploadEntity entity : entityList) {
            if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 0) {//无网络，直接更改状态为"上传失败"
                LogUtil.error("upload pic_video fail", "net error");
                // Matching on pre_url and add_time updates the master list's own entry, even when
                // the passed object is a different instance with equal values.
                for (VideoPicUploadEntity candidate : this.entityList) {
                    if (candidate.getPre_url().equals(entity.getPre_url()) && candidate.getAdd_time() == entity.getAdd_time()) {
                        candidate.setStatus(-1);
                        break;
                    }
                }

                continue;
            } else {
                // Status 0 keeps isAllUploaded false until a handler sets 1 or -1.
                entity.setStatus(0);
            }
            // An entry whose file_type is neither 0 nor 1 keeps status 0 with nothing started for
            // it, so isAllUploaded stays false for the batch.
            if (entity.getFile_type() == 0) { //图片
                uploadPicture(entity);

            } else if (entity.getFile_type() == 1) { //video 视频
                uploadVideo(entity);
            }
        }

        // This report reflects dispatch only; each picture or video reports again from its own
        // result handler.
        if (uploadCallback != null) {
            uploadCallback.onUpload(isAllUploaded(), this.entityList);
        }

    }

    /**
     * Returns false at the first entry with status 0. Otherwise it asks the view to refresh its
     * confirm list and returns true, including for an empty list, so a true result always
     * refreshes the view. A null list gives true without the refresh. Example: statuses [1, -1]
     * give true; [1, 0] give false.
     */
    public boolean isAllUploaded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1837, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (entityList == null) return true;
        for (VideoPicUploadEntity entity : entityList) {
            if (entity.getStatus() == 0) {
                return false;
            }
        }
        if (view != null) {
            view.refreshConfrimList();
        }
        return true;
    }

    /**
     * 上传一个图片
     */
    private void uploadPicture(final VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1838, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // pre_url is read as a local file path. A missing file fails the entry at once and sends
        // no request.
        String picPath = entity.getPre_url();
        if (!new File(picPath).exists()) {
            LogUtil.error("upload pic fail", "file not exists");
            entity.setStatus(-1);
            if (uploadCallback != null) {
                uploadCallback.onUpload(isAllUploaded(), entityList);
            }
            return;
        }

        // Passes false directly, since this entry has just become in progress.
        if (uploadCallback != null) {
            uploadCallback.onUpload(false, entityList);
        }

        // failedResponse below receives no request object, so it reads the path from this captured
        // request.
        PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest(picPath, bizType);
        API.fetch(request, new APICallback<PublishPictureUploadApi.PublishPictureUploadResponse>() {

            @Override
            public void completedResponse(IAPIRequest iapiRequest, IAPIResponse response) {
                handlePictureResponse(iapiRequest, (PublishPictureUploadApi.PublishPictureUploadResponse) response);
            }

            public void handlePictureResponse(IAPIRequest iapiRequest,
                                              PublishPictureUploadApi.PublishPictureUploadResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{iapiRequest, dataResponse}, this, changeQuickRedirect, false, 1850, new Class[]{IAPIRequest.class, PublishPictureUploadApi.PublishPictureUploadResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any other request type is ignored and leaves the entry at status 0.
                if (!(iapiRequest instanceof PublishPictureUploadApi.PublishPictureUploadRequest)) {
                    return;
                }
                VideoPicUploadEntity entity = null;
                PublishPictureUploadApi.PublishPictureUploadRequest request = ((PublishPictureUploadApi.PublishPictureUploadRequest) iapiRequest);
                String path = request.picFilePath;
                for (VideoPicUploadEntity candidate : entityList) {
                    // Pictures match on the decoded pre_url of an entry still uploading (status 0).
                    // If the same file is in the list twice, each result takes the next such entry.
                    if (candidate.getPre_url().equals(URLDecoder.decode(path)) && candidate.getStatus() == 0) {
                        entity = candidate;
                        break;
                    }
                }
                // No entry at status 0 has this path, for example because it was removed. Only a
                // warning is logged and the listener is not called.
                if (entity == null) {
                    Trace.warn("upload pic fail", "data error log_id = " + (getHeaders("X-Logid")),
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$1");
                    return;
                }
                if (dataResponse == null) {
                    entity.setStatus(-1);
                    Trace.warn("upload pic fail", "dataResponse is null log_id = " + (getHeaders("X-Logid")),
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$1");
                }
                // Success needs two things: the wrapper reports no status error, and getStatus()
                // is 0. Anything else sets the entry to -1.
                if (dataResponse != null && !dataResponse.isStatusError()) {
                    if (dataResponse != null && dataResponse.getStatus() == 0) {
                        // The value from getPicture becomes p_url, and SavedPicPath records the
                        // local path together with it.
                        String big = dataResponse.getPicture();
                        entity.setP_url(big);
                        entity.setStatus(1);
                        SavedPicPath.getInstance().putUpLoadFile(path, big);
                        SavedPicPath.getInstance().putPicPath(path);
                        if (view != null) {
                            view.dismissHintText();
                        }
                    } else {
                        entity.setStatus(-1);
                        Trace.warn("upload pic fail", "status is error log_id = " + (getHeaders("X-Logid")),
                                "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$1");
                    }

                } else {
                    entity.setStatus(-1);
                    Trace.warn("upload pic fail", "dataResponse is not success log_id = " + (getHeaders("X-Logid")),
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$1");
                }
                // Reported after every outcome, so the listener sees the settled status.
                if (uploadCallback != null) {
                    uploadCallback.onUpload(isAllUploaded(), entityList);
                }

            }


            @Override
            public void failedResponse(int statusCode, String rawResponse, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), rawResponse, headers}, this, changeQuickRedirect, false, 1851, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Transport failure. It uses the same status-0 lookup as the completed case, with
                // the path from the captured request.
                super.failedResponse(statusCode, rawResponse, headers);

                VideoPicUploadEntity entity = null;
                String path = request.picFilePath;
                for (VideoPicUploadEntity candidate : entityList) {
                    if (candidate.getPre_url().equals(URLDecoder.decode(path)) && candidate.getStatus() == 0) {
                        entity = candidate;
                        break;
                    }
                }
                // With no matching entry in progress, nothing is marked and the listener is not
                // called.
                if (entity == null) {
                    return;
                }
                entity.setStatus(-1);
                Trace.warn("upload pic fail", "failedResponse log_id = " + (getHeaders("X-Logid")),
                        "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$1");
                if (uploadCallback != null) {
                    uploadCallback.onUpload(isAllUploaded(), entityList);
                }


            }


        }, BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * 上传video 视频
     */
    private void uploadVideo(final VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1839, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged before the file check, so a start event is recorded even for a missing file.
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo start", "source", source});
        String picPath = entity.getPre_url();
        // A missing file fails the entry at once; it is never queued, so it never takes a slot.
        if (!new File(picPath).exists()) {
            Trace.warn("upload video fail", "file not exists",
                    "com/ymt360/app/business/media/presenter/UploadMediaPresenter");
            entity.setStatus(-1);
            if (uploadCallback != null) {
                uploadCallback.onUpload(isAllUploaded(), entityList);
            }
            return;
        }

        // Unlike uploadPicture, this passes isAllUploaded(). When called from dispatchUploads the
        // entry is already at 0, so the value is false.
        if (uploadCallback != null) {
            uploadCallback.onUpload(isAllUploaded(), entityList);
        }

        // Without background music the file is queued at once. Otherwise the merge runs first, and
        // only a successful merge queues the upload.
        if (TextUtils.isEmpty(entity.getBgm_url())) {
            enqueueVideoTask(entity, picPath);
        } else { //有音乐，先合并音乐,合并完成后再上传
            YMTExecutors.getTaskExecutor().execute(new YmtTask("UploadMediaView-addMusic") { //放在子线程去处理
                @Override
                public void execute() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1852, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    final String tempPath = getTempVideoPath();
                    // Posted to the main thread so the entry shows as in progress while the merge
                    // runs on this worker thread.
                    BaseYMTApp.getApp().getHandler().post(new Runnable() { //主线程回执
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1853, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            entity.setStatus(0);
                            refreshView();
                        }
                    });
                    // Runs synchronously on the worker thread and writes the merged video to
                    // tempPath; its boolean result decides the branch below.
                    boolean mergeOK = EpEditor.music(entity.getPre_url(), entity.getBgm_url(), tempPath, 1.0f, 0.5f, null);
                    if (mergeOK) {
                        // The merged file takes the original pre_url, so picPath and every later
                        // lookup key stay the same.
                        new File(tempPath).renameTo(new File(entity.getPre_url()));
                        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "media_add_video_bgm_merge_ok", "source", source});
                        // Queueing is posted back to the main thread, so processNextVideoTask here
                        // runs on the main thread too.
                        BaseYMTApp.getApp().getHandler().post(new Runnable() { //主线程回执
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1854, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                //开始上传
                                enqueueVideoTask(entity, picPath);
                            }
                        });
                    } else {
                        //合成失败
                        new File(tempPath).delete();
                        // After a failed merge the temp file is deleted and the entry fails
                        // without ever being queued.
                        BaseYMTApp.getApp().getHandler().post(new Runnable() { //主线程回执
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1855, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                entity.setStatus(-1);
                                refreshView();
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Returns a file in recordedVideos under the app's SD path whose name is unique to the calling
     * thread and moment, and creates the directory if needed.
     */
    public String getTempVideoPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1840, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File baseFile = new File(BaseYMTApp.getApp().getSdPath() + File.separator + "recordedVideos");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        // Thread id plus nanoTime give distinct names for concurrent merges. Example: thread 12 at
        // nanoTime 98765 gives temp_12_98765.mp4.
        String tempPath = BaseYMTApp.getApp().getSdPath() + File.separator + "recordedVideos" + File.separator + "temp_" + Thread.currentThread().getId() + "_" + System.nanoTime() + ".mp4";
        return tempPath;
    }

    //入队列
    private void enqueueVideoTask(final VideoPicUploadEntity entity, final String picPath) {
        if (PatchProxy.proxy(new Object[]{entity, picPath}, this, changeQuickRedirect, false, 1841, new Class[]{VideoPicUploadEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bean keeps the path with its entity. processNextVideoTask passes both to the server
        // route and only the path to the Aliyun route.
        VideoTaskBean videoTaskBean = new VideoTaskBean();
        videoTaskBean.filePath = picPath;
        videoTaskBean.entity = entity;
        videoTaskQueue.enqueue(videoTaskBean);
        // Starts the task now if a slot is free. Otherwise it waits until a finishing upload calls
        // processNextVideoTask.
        processNextVideoTask();
    }

    //处理下一个上传任务
    final synchronized void processNextVideoTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //限制最多2个进行上传
        if (!videoTaskQueue.isQueueEmpty() && activeUploads < 2) {
            // Starts at most one task per call: read the head, remove it and count it, all under
            // this presenter's lock, so two callers can neither take the same head nor both pass
            // the limit. Example: with two active and three queued, a call starts nothing; after
            // one release, the next call starts the head.
            VideoTaskBean videoTask = videoTaskQueue.peekHead();
            videoTaskQueue.dequeue();
            acquireUploadSlot();
            // The route is chosen per task at start time, so a later task can go to the server if
            // the Aliyun client's uploadState has become -1.
            if (aliyunUploader == null || aliyunUploader.uploadState == -1) {
                uploadVideoToServer(videoTask.entity, videoTask.filePath);
            } else {
                uploadVideoViaAliyun(videoTask.filePath);
            }
        }
    }

    /**
     * Hands only the path to the Aliyun client. Results return through MyUploadCallBack, which
     * finds entries by this path; the slot is released there, in onPicUploadSucceed or
     * onPicUploadFailed.
     */
    private void uploadVideoViaAliyun(final String picPath) {
        if (PatchProxy.proxy(new Object[]{picPath}, this, changeQuickRedirect, false, 1843, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo ali start", "source", source});
        aliyunUploader.addVideoFile(picPath);
        if (uploadCallback != null) {
            uploadCallback.onUpload(false, entityList);
        }
    }


    /**
     * Sends the video to the server's upload API. Every outcome, matched or not, releases the slot
     * and advances the queue.
     */
    private void uploadVideoToServer(final VideoPicUploadEntity entity, final String picPath) {
        if (PatchProxy.proxy(new Object[]{entity, picPath}, this, changeQuickRedirect, false, 1844, new Class[]{VideoPicUploadEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo self start", "source", source});
        //开始上传文件
        PublishVideoUploadApi.UpLoadVideoRequest request = new PublishVideoUploadApi.UpLoadVideoRequest(picPath, bizType, uploadType);
        // addTime goes with the request so the response can be matched by path and add time, which
        // keeps two entries of the same file apart.
        request.addTime = entity.getAdd_time();
        if (uploadCallback != null) {
            uploadCallback.onUpload(false, entityList);
        }
        API.fetch(request, new APICallback<PublishVideoUploadApi.UploadVideoResponse>() {

            @Override
            public void completedResponse(IAPIRequest iapiRequest, IAPIResponse response) {
                handleVideoResponse(iapiRequest, (PublishVideoUploadApi.UploadVideoResponse) response);
            }

            public void handleVideoResponse(IAPIRequest iapiRequest,
                                            PublishVideoUploadApi.UploadVideoResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{iapiRequest, dataResponse}, this, changeQuickRedirect, false, 1856, new Class[]{IAPIRequest.class, PublishVideoUploadApi.UploadVideoResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!(iapiRequest instanceof PublishVideoUploadApi.UpLoadVideoRequest)) {
                    return;
                }

                PublishVideoUploadApi.UpLoadVideoRequest request = ((PublishVideoUploadApi.UpLoadVideoRequest) iapiRequest);
                final String picPath = request.videoFilePath;
                long addTime = request.addTime;

                VideoPicUploadEntity entity = null;
                for (VideoPicUploadEntity candidate : entityList) {
                    // Unlike pictures, videos match on decoded path plus add_time, whatever their
                    // status.
                    if (candidate.getPre_url().equals(URLDecoder.decode(picPath)) && candidate.getAdd_time() == addTime) {
                        entity = candidate;
                        break;
                    }
                }

                // The slot is freed even without a match; otherwise each unmatched response would
                // keep one of the two slots taken.
                if (entity == null) {
                    Trace.warn("upload video fail", "data error log_id = " + (getHeaders("X-Logid")),
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$3");
                    releaseUploadSlot();
                    processNextVideoTask();
                    return;
                }
                if (dataResponse == null) {
                    entity.setStatus(-1);
                    Trace.warn("upload video fail", "dataResponse is null log_id = " + (getHeaders("X-Logid")),
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$3");
                }
                // Same success rule as for pictures: no wrapper status error and getStatus() equal
                // to 0.
                if (dataResponse != null && !dataResponse.isStatusError()) {
                    if (dataResponse != null && dataResponse.getStatus() == 0) {
                        // The value from getVideo becomes v_url; server uploads need no separate
                        // cover picture to reach status 1.
                        entity.setV_url(dataResponse.getVideo());
                        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo self ok", "source", source});
                        entity.setStatus(1);
                        if (view != null) {
                            view.dismissHintText();
                        }
                    } else {
                        entity.setStatus(-1);
                        Trace.warn("upload video fail", "status is error log_id = " + (getHeaders("X-Logid")),
                                "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$3");
                    }

                } else {
                    entity.setStatus(-1);
                    Trace.warn("upload video fail", "dataResponse is not success log_id = " + (getHeaders("X-Logid")),
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$3");
                }
                if (uploadCallback != null) {
                    uploadCallback.onUpload(isAllUploaded(), entityList);
                }
                // Released after the listener call, so the next queued video starts only once this
                // result is recorded.
                releaseUploadSlot();
                processNextVideoTask();
            }

            @Override
            public void receivedResponse(IAPIRequest iapiRequest, DataResponse response) {
                if (PatchProxy.proxy(new Object[]{iapiRequest, response}, this, changeQuickRedirect, false, 1857, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Defers to the base callback; completedResponse above handles the outcome.
                super.receivedResponse(iapiRequest, response);
            }

            @Override
            public void failedResponse(int statusCode, String rawResponse, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(statusCode), rawResponse, headers}, this, changeQuickRedirect, false, 1858, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(statusCode, rawResponse, headers);

                VideoPicUploadEntity entity = null;
                // Reads the path and add time from the captured request, because this callback
                // receives no request object.
                String path = request.videoFilePath;
                long addTime = request.addTime;
                for (VideoPicUploadEntity candidate : entityList) {
                    if (candidate.getPre_url().equals(URLDecoder.decode(path)) && candidate.getAdd_time() == addTime) {
                        entity = candidate;
                        break;
                    }
                }
                // Without a match, the slot is still freed and the queue advanced.
                if (entity == null) {
                    releaseUploadSlot();
                    processNextVideoTask();
                    return;
                }
                entity.setStatus(-1);

                if (uploadCallback != null) {
                    uploadCallback.onUpload(isAllUploaded(), entityList);
                }
                Trace.warn("upload video fail", "failedResponse log_id = " + (getHeaders("X-Logid")),
                        "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$3");
                // Same release-then-advance order as the completed path.
                releaseUploadSlot();
                processNextVideoTask();
            }


        }, BaseYMTApp.getApp().getCurrentStagPage());

    }


    /**
     * 通过视频地址找到对应的Entity并移除
     */
    public void removeEntityByVideoUrl(String videoUrl) {
        if (PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 1845, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entityList != null && entityList.size() > 0) {
            VideoPicUploadEntity entity;
            Iterator<VideoPicUploadEntity> iterator = entityList.iterator();
            while (iterator.hasNext()) {
                entity = iterator.next();
                // Skips entries with an empty v_url, removes only the first exact match, notifies
                // the view and stops. Removing through the iterator avoids a
                // ConcurrentModificationException.
                if (!TextUtils.isEmpty(entity.getV_url()) && entity.getV_url().equals(videoUrl)) {
                    iterator.remove();
                    if (view != null) {
                        view.notifyDataSetChange(); //刷新列表
                    }
                    return;
                }
            }
        }
    }

    /**
     * 通过原始地址或视频地址找到对应的Entity并移除
     */
    public void removeEntityByUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1846, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicUploadEntity deletedEntity = null;
        // An empty url does nothing. Entries with a null pre_url are skipped even if their v_url
        // would match. Only the first match is removed, and the view is not notified here.
        if (!TextUtils.isEmpty(url)) {
            for (VideoPicUploadEntity entity : entityList) {
                if (entity == null) {
                    continue;
                }

                if (entity.getPre_url() == null) {
                    continue;
                }

                if (entity.getPre_url().equals(url) || url.equals(entity.getV_url())) {
                    deletedEntity = entity;
                    break;
                }
            }

            entityList.remove(deletedEntity);
        }
    }

    /**
     * Receives Aliyun VOD results for uploads started by uploadVideoViaAliyun. An entry needs both
     * results to reach 1: onUploadFinished sets v_url and onPicUploadSucceed sets p_url, and the
     * second to arrive sets status 1 while the first leaves it at 0. Lookups use exact pre_url
     * through findEntitiesByPath, and every matching entry not already at 1 is updated.
     */
    public class MyUploadCallBack extends ResumableVODUploadCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyUploadCallBack() {
        }

        @Override
        public void onUploadFinished(final UploadFileInfo info, VodUploadResult result) {
            if (PatchProxy.proxy(new Object[]{info, result}, this, changeQuickRedirect, false, 1859, new Class[]{UploadFileInfo.class, VodUploadResult.class}, Void.TYPE).isSupported) {
                return;
            }
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo ali video ok", "source", source});
            logUploadEvent("upload_vide", "onUploadFinished");
            super.onUploadFinished(info, result);

            // Every entry with this exact path is updated, so duplicates of one file settle
            // together.
            List<VideoPicUploadEntity> entityList = findEntitiesByPath(info.getFilePath());
            if (ListUtil.isEmpty(entityList)) {
                Trace.warn("upload video fail", "not find source file",
                        "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
                return;
            }

            for (VideoPicUploadEntity candidate : entityList) {
                final VideoPicUploadEntity entity = candidate;
                // Entries already at 1 keep their values.
                if (entity.getStatus() == 1) {
                    continue;
                }

                if (info != null) {
                    // The address that getFullUrl builds from info.getObject() is stored as v_url.
                    entity.setV_url(aliyunUploader.getFullUrl(info.getObject()));
                    // Status becomes 1 only if the cover picture already set p_url; otherwise 0
                    // keeps the entry in progress until onPicUploadSucceed.
                    if (TextUtils.isEmpty(entity.getP_url())) {
                        entity.setStatus(0);
                    } else {
                        if (entity.getStatus() != 1) {
                            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo ali ok", "source", source});
                            entity.setStatus(1);
                        }
                    }
                } else {
                    entity.setStatus(-1); //上传失败
                    Trace.warn("upload video fail", "ali onUploadFinished info is null",
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
                }
                // View and listener work is posted to the main thread, once per updated entry. No
                // slot is released in this callback.
                BaseYMTApp.getApp().getHandler().post(new Runnable() { //主线程回执
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1868, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (entity.getStatus() == 1 && view != null) {
                            view.dismissHintText();
                        }
                        if (uploadCallback != null) {
                            uploadCallback.onUpload(isAllUploaded(), UploadMediaPresenter.this.entityList);
                        }
                        refreshView();
                    }
                });
            }
        }

        @Override
        public void onUploadFailed(UploadFileInfo info, String code, String message) {
            if (PatchProxy.proxy(new Object[]{info, code, message}, this, changeQuickRedirect, false, 1860, new Class[]{UploadFileInfo.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoPicUploadEntity entity;
            // Logged and traced before the lookup, so the failure is recorded even when no entry
            // matches.
            logUploadEvent("upload_vide", "onUploadFailed code " + code + " msg " + message);
            Trace.error("upload_video error code " + code, "onUploadFailed code " + code + " msg " + message,
                    "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");

            try {
                // Sends a structured warning tagged video_error_ plus the code, with the message
                // and file path. Any Throwable from building or sending it is only logged, so the
                // status update below still runs.
                JsonObject messageBody = new JsonObject();
                messageBody.addProperty("default", message + " >>" + info.getFilePath());
                CodeLogBuilder logMessageBuilder = new CodeLogBuilder(LogLevel.WARN).setModule("video_upload_service").setChannel("ali").setSource(source != null ? source : "").setTag("video_error_" + code).setExtra(messageBody);
                logMessageBuilder.report("com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
            } catch (Throwable e) {
                LocalLog.log(e, "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
                e.printStackTrace();
            }

            // Uses the same exact-path lookup as the other handlers; with no match, there is
            // nothing to update or report.
            List<VideoPicUploadEntity> entityList = findEntitiesByPath(info.getFilePath());
            if (ListUtil.isEmpty(entityList)) {
                return;
            }

            for (VideoPicUploadEntity candidate : entityList) {
                entity = candidate;
                // Entries already at 1 keep it; every other match becomes -1.
                if (entity.getStatus() != 1) {
                    entity.setStatus(-1);
                }
                Trace.warn("upload pic fail", "onUploadFailed code = " + code + "  msg = " + message,
                        "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
            }

            // A single post after the loop, unlike onUploadFinished's post per entry; this handler
            // releases no slot.
            BaseYMTApp.getApp().getHandler().post(new Runnable() { //主线程回执
                @Override
                public void run() {
                    if (uploadCallback != null) {
                        uploadCallback.onUpload(isAllUploaded(), UploadMediaPresenter.this.entityList);
                    }
                    refreshView();
                }
            });

        }

        @Override
        public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
            if (PatchProxy.proxy(new Object[]{info, new Long(uploadedSize), new Long(totalSize)}, this, changeQuickRedirect, false, 1861, new Class[]{UploadFileInfo.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only logs. The sizes are not used, and no progress reaches the view.
            logUploadEvent("upload_vide", "onUploadProgress");

        }

        @Override
        public void onUploadTokenExpired() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1862, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            logUploadEvent("upload_vide", "onUploadTokenExpired");
            //STS token过期回调.
            try {
                // Asks the Aliyun client for a new STS token; any exception is logged and
                // swallowed.
                aliyunUploader.refreshStsToken();
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
                e.printStackTrace();
            }

        }


        /**
         * Only logs that the client finished initializing.
         */
        public void onInitFinished() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1863, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            logUploadEvent("upload_vide", "initFinish");
        }


        /**
         * Only records a warning; no entry status changes here.
         */
        public void onTokenFetchError() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1864, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //token获取失败
            Trace.warn("upload_video token fetch error", "",
                    "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
        }

        /**
         * Cover picture done for the video at orgPicPath, found with the same exact pre_url lookup
         * as the video callbacks.
         */
        public void onPicUploadSucceed(final String orgPicPath, final String picUrl) {
            if (PatchProxy.proxy(new Object[]{orgPicPath, picUrl}, this, changeQuickRedirect, false, 1865, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }

            //封面图上传成功
            StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo ali pic ok", "source", source});
            List<VideoPicUploadEntity> entityList = findEntitiesByPath(orgPicPath);
            if (ListUtil.isEmpty(entityList)) {
                Trace.warn("upload video fail", "not find source file",
                        "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
                // The slot is freed even when no entry matches, so the queue keeps moving.
                releaseUploadSlot();
                processNextVideoTask();
                return;
            }

            for (VideoPicUploadEntity candidate : entityList) {
                final VideoPicUploadEntity entity = candidate;
                if (entity.getStatus() == 1) {
                    continue;
                }

                if (entity == null) {
                    Trace.error("upload_video upload pre_pic error", "" + orgPicPath,
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
                    releaseUploadSlot();
                    processNextVideoTask();
                    return;
                }

                // An empty picUrl fails the entry. Otherwise p_url is set, and status becomes 1
                // only if onUploadFinished already set v_url.
                if (!TextUtils.isEmpty(picUrl)) {
                    entity.setP_url(picUrl);
                    if (!TextUtils.isEmpty(entity.getV_url())) {
                        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "upLoadVideo ali ok", "source", source});
                        entity.setStatus(1);
                    } else {
                        entity.setStatus(0);
                    }
                } else {
                    entity.setStatus(-1); //上传失败
                    Trace.warn("upload video fail", "ali onUploadFinished info is null",
                            "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
                }
                // The slot is released inside the posted runnable, after the listener call, once
                // per updated entry. With two matching entries it runs twice and lowers
                // activeUploads by two.
                BaseYMTApp.getApp().getHandler().post(new Runnable() { //主线程回执
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1869, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (entity.getStatus() == 1 && view != null) {
                            view.dismissHintText();
                        }
                        if (uploadCallback != null) {
                            uploadCallback.onUpload(isAllUploaded(), UploadMediaPresenter.this.entityList);
                        }

                        releaseUploadSlot();
                        processNextVideoTask();
                    }
                });
            }


        }

        /**
         * Fails every matching entry not at 1, reports, refreshes and frees the slot. All of this
         * runs directly on the calling thread rather than through a main-thread post.
         */
        public void onPicUploadFailed(String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 1866, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoPicUploadEntity entity;
            List<VideoPicUploadEntity> entityList = findEntitiesByPath(url);
            // With no match, it returns before reaching the slot release below.
            if (ListUtil.isEmpty(entityList)) {
                Trace.warn("upload video fail", "not find source file",
                        "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
                return;
            }

            for (VideoPicUploadEntity candidate : entityList) {
                entity = candidate;
                if (entity.getStatus() == 1) {
                    continue;
                }
                entity.setStatus(-1);
            }

            if (uploadCallback != null) {
                uploadCallback.onUpload(isAllUploaded(), UploadMediaPresenter.this.entityList);
            }
            refreshView();

            releaseUploadSlot();
            processNextVideoTask();
        }

        /**
         * Only logs and traces msg and file; entry statuses are left as they are.
         */
        public void onUploadError(int code, String msg, String file) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), msg, file}, this, changeQuickRedirect, false, 1867, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            logUploadEvent(msg, file);
            Trace.warn(msg, file, "com/cyrotec/app/business/media/presenter/UploadMediaPresenter$MyUploadCallBack");
        }


    }

    /**
     * FIFO backed by an ArrayList: enqueue appends, peekHead reads index 0 and dequeue removes it.
     * The other three methods lock on this object; peekHead does not, and only
     * processNextVideoTask calls it, while holding the presenter's lock. peekHead on an empty
     * queue throws IndexOutOfBoundsException, which is why the caller checks isQueueEmpty first.
     */
    private class UploadVideoTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ArrayList<VideoTaskBean> queue = new ArrayList<>();

        private synchronized void enqueue(VideoTaskBean task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 1870, new Class[]{VideoTaskBean.class}, Void.TYPE).isSupported) {
                return;
            }
            queue.add(task);
        }

        private synchronized void dequeue() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1871, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            queue.remove(0);
        }

        private synchronized boolean isQueueEmpty() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1872, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return queue.isEmpty();
        }

        private VideoTaskBean peekHead() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1873, new Class[0], VideoTaskBean.class);
            if (result.isSupported) {
                return (VideoTaskBean) result.result;
            }
            return queue.get(0);
        }
    }

    /**
     * One queued video: the path to upload, which is the entity's pre_url when queued, and the
     * entity its result belongs to.
     */
    private class VideoTaskBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String filePath;
        private VideoPicUploadEntity entity;
    }

    /**
     * Writes the same tag and message to both LogUtil and the xlog Log.
     */
    private void logUploadEvent(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 1847, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info(tag, message);
        Log.i(tag, message);
    }

    /**
     * Compares each pre_url exactly, without URL decoding, and returns every hit in list order;
     * the result is empty when nothing matches.
     */
    private List<VideoPicUploadEntity> findEntitiesByPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 1848, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<VideoPicUploadEntity> videoPicUploadEntities = new ArrayList<>();
        for (VideoPicUploadEntity candidate : entityList) {
            if (candidate.getPre_url().equals(path)) {
                videoPicUploadEntities.add(candidate);
            }
        }
        return videoPicUploadEntities;
    }

    /**
     * Null-safe wrapper that redraws the list.
     */
    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.notifyDataSetChange();
        }
    }

    /**
     * In most calls the flag is isAllUploaded(), but calls made as an upload starts pass false
     * directly. The list passed is always the presenter's master list.
     */
    public interface UploadFileCallback {
        void onUpload(boolean isAllUploaded, List<VideoPicUploadEntity> entityList);
    }
}
