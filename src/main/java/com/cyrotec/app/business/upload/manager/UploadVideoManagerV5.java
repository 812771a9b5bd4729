/*
 * Queues local video files for upload, sends them to the server and separately uploads audio
 * clips, reporting audio results to a listener. Each video is tracked in three places:
 * pendingVideos in memory, videoList which is written as JSON to AppPreferences on every addition,
 * and savedVideos, which is read back from that JSON on demand. uploadVideo records the entity in
 * these stores, then sends an asynchronous request only on an allowed network, and
 * VideoUploadCallback either retries through uploadVideo or, on success, removes the entity from
 * every store. resumePendingUploads replays queued videos, while uploadVideoFile is a blocking
 * alternative that returns the resulting URLs. getInstance lazily creates one shared instance, and
 * the static source field chosen by callers decides which upload request is built.
 */
package com.cyrotec.app.business.upload.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.upload.api.AudioApi;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.business.upload.entity.UploadVideoEntityV5;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UploadVideoManagerV5 {
    /**
     * Hook consulted by PatchProxy at the top of most methods; when PatchProxy reports the call as
     * supported, the method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static UploadVideoManagerV5 instance;
    /**
     * Static, so it is shared by every instance and set by the constructor, getInstance(String)
     * and setSource. Calling getInstance() with no argument on an existing instance sets it to
     * null, which selects the publish request in uploadVideo.
     */
    public static String source;
    public static String userInfoEditSource = "from_user_info_edit_page";
    /**
     * Keyed by filePath and never persisted. cacheVideo adds to it, a successful upload removes
     * from it, and resumePendingUploads prefers it over the saved cache.
     */
    Map<String, UploadVideoEntityV5> pendingVideos = new HashMap();
    /**
     * Stays null until loadSavedVideos gets a list from the cache. While it is null, every later
     * call reads the preferences again.
     */
    private ArrayList savedVideos;
    /**
     * In-memory queue whose whole contents replace the stored cache each time a new path is added.
     */
    private List<UploadVideoEntityV5> videoList = new ArrayList();
    private ArrayList<UploadVideoEntityV5> videos = new ArrayList();
    private int uploadMode = 1;

    /**
     * When an instance already exists, the argument only overwrites the static source and the
     * existing instance is returned.
     */
    public static UploadVideoManagerV5 getInstance(String newSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newSource}, null, quickRedirect, true, 2417, new Class[]{String.class}, UploadVideoManagerV5.class);
        if (result.isSupported) {
            return (UploadVideoManagerV5) result.result;
        }
        if (instance == null) {
            instance = new UploadVideoManagerV5(newSource);
        } else {
            source = newSource;
        }
        return instance;
    }

    public UploadVideoManagerV5(String newSource) {
        source = newSource;
    }

    public static UploadVideoManagerV5 getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2418, new Class[0], UploadVideoManagerV5.class);
        return result.isSupported ? (UploadVideoManagerV5) result.result : getInstance((String) null);
    }

    /**
     * Reads the cached JSON once per manager. The TypeToken subclass keeps the generic element
     * type, so Gson builds UploadVideoEntityV5 objects instead of plain maps.
     */
    private void loadSavedVideos() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.savedVideos == null) {
            Gson gson = new Gson();
            Type type = new VideoListType(this).getType();
            String json = AppPreferences.getInstance().getUploadVideoCache();
            // Gson calls are routed through the NBS instrumentation
            this.savedVideos = (ArrayList) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                    : NBSGsonInstrumentation.fromJson((Gson) gson, json, type));
        }
    }

    /**
     * The first check uses the list's contains, so it depends on the entity's equals. The second
     * check, by path, happens inside addVideo.
     */
    private void enqueueVideo(UploadVideoEntityV5 ymtVideoEntity) {
        if (PatchProxy.proxy(new Object[]{ymtVideoEntity}, this, quickRedirect, false, 2420, new Class[]{UploadVideoEntityV5.class}, Void.TYPE).isSupported) {
            return;
        }
        loadSavedVideos();
        if (this.savedVideos == null) {
            addVideo(ymtVideoEntity);
        } else if (!this.savedVideos.contains(ymtVideoEntity)) {
            addVideo(ymtVideoEntity);
        }
    }

    /**
     * Scans the whole list and matches by filePath. For example, if "/a.mp4" is already queued,
     * another entity for "/a.mp4" is dropped and nothing is written.
     */
    private void addVideo(UploadVideoEntityV5 ymtVideoEntity) {
        if (PatchProxy.proxy(new Object[]{ymtVideoEntity}, this, quickRedirect, false, 2421, new Class[]{UploadVideoEntityV5.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isNew = true;
        for (UploadVideoEntityV5 next : this.videoList) {
            if (next.filePath.equals(ymtVideoEntity.filePath)) {
                isNew = false;
            }
        }
        if (isNew) {
            this.videoList.add(ymtVideoEntity);
            AppPreferences preferences = AppPreferences.getInstance();
            Gson gson = new Gson();
            // Writes only videoList, overwriting entries that exist only in the previously stored
            // JSON. savedVideos is not refreshed, so it keeps the older snapshot.
            preferences.setUploadVideoCache(!(gson instanceof Gson) ? gson.toJson(this.videoList)
                    : NBSGsonInstrumentation.toJson((Gson) gson, this.videoList));
        }
    }

    /**
     * Removes every entry with the same path from videoList and from savedVideos. It then writes
     * savedVideos, not videoList, back to preferences, and skips the write when no saved list
     * could be loaded.
     */
    final void removeSavedVideo(UploadVideoEntityV5 ymtVideoEntity) {
        if (PatchProxy.proxy(new Object[]{ymtVideoEntity}, this, quickRedirect, false, 2422, new Class[]{UploadVideoEntityV5.class}, Void.TYPE).isSupported) {
            return;
        }
        loadSavedVideos();
        Iterator<UploadVideoEntityV5> queued = this.videoList.iterator();
        while (queued.hasNext()) {
            if (queued.next().filePath.equals(ymtVideoEntity.filePath)) {
                queued.remove();
            }
        }
        if (this.savedVideos != null) {
            Iterator it = this.savedVideos.iterator();
            while (it.hasNext()) {
                if (((UploadVideoEntityV5) it.next()).filePath.equals(ymtVideoEntity.filePath)) {
                    it.remove();
                }
            }
            AppPreferences preferences = AppPreferences.getInstance();
            Gson gson = new Gson();
            preferences.setUploadVideoCache(!(gson instanceof Gson) ? gson.toJson(this.savedVideos)
                    : NBSGsonInstrumentation.toJson((Gson) gson, this.savedVideos));
        }
    }

    /**
     * The first entity stored for a path wins, and later entities with the same path do not
     * replace it.
     */
    public void cacheVideo(UploadVideoEntityV5 ymtVideoEntity) {
        if (PatchProxy.proxy(new Object[]{ymtVideoEntity}, this, quickRedirect, false, 2423, new Class[]{UploadVideoEntityV5.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pendingVideos != null && !this.pendingVideos.containsKey(ymtVideoEntity.filePath)) {
            this.pendingVideos.put(ymtVideoEntity.filePath, ymtVideoEntity);
        }
    }

    /**
     * A null entity or a missing file does nothing. The video is recorded before the network
     * check, so on a disallowed network it stays queued for resumePendingUploads without sending
     * anything.
     */
    public void uploadVideo(UploadVideoEntityV5 ymtVideoEntity) {
        if (PatchProxy.proxy(new Object[]{ymtVideoEntity}, this, quickRedirect, false, 2424, new Class[]{UploadVideoEntityV5.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ymtVideoEntity != null && new File(ymtVideoEntity.filePath).exists()) {
            cacheVideo(ymtVideoEntity);
            enqueueVideo(ymtVideoEntity);
            if (isOnAllowedNetwork(BaseYMTApp.getApp())) {
                // The user-info request is used only when source equals userInfoEditSource. The
                // callback keeps the entity so it can retry with the same object and count.
                APIManager.getInstance().fetch(!userInfoEditSource.equals(source) ? new PublishVideoUploadApi.PublishVideoUploadRequestV5(ymtVideoEntity.filePath, ymtVideoEntity.ids, ymtVideoEntity.data_type) : new PublishVideoUploadApi.UserVideoUploadRequestV5(ymtVideoEntity.filePath, ymtVideoEntity.ids, ymtVideoEntity.data_type), new VideoUploadCallback(this, ymtVideoEntity), "");
            }
        }
    }

    /**
     * Blocks the calling thread until the synchronous request finishes. Returns null for a missing
     * file, a failed or status-error response, or any exception while building the URLs. The
     * entity itself must not be null.
     */
    public String uploadVideoFile(UploadVideoEntityV5 ymtVideoEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ymtVideoEntity}, this, quickRedirect, false, 2425, new Class[]{UploadVideoEntityV5.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!new File(ymtVideoEntity.filePath).exists()) {
            return null;
        } else {
            DataResponse response = API.fetchDataSync(new PublishVideoUploadApi.UpLoadVideoRequest(ymtVideoEntity.filePath, "im"), "");
            // Any response that is not successful is treated the same as having no response.
            PublishVideoUploadApi.UploadVideoResponse uploadVideoResponse = (response == null || !response.success) ? null : (PublishVideoUploadApi.UploadVideoResponse) response.responseData;
            String videoUrls = null;
            if (!(uploadVideoResponse == null || uploadVideoResponse.isStatusError())) {
                try {
                    // Takes the text after the last '/': "v/abc.mp4" gives "abc.mp4". A path with
                    // no '/' gives lastIndexOf -1 plus 1, which is index 0, so the whole string is
                    // used.
                    String fileName = uploadVideoResponse.getVideo().substring(uploadVideoResponse.getVideo().lastIndexOf("/") + 1);
                    File file = new File(ymtVideoEntity.filePath);
                    if (file.exists()) {
                        try {
                            // Copies the local file into its own directory under the server's file
                            // name. An existing copy is left as it is, and a missing source only
                            // logs an error.
                            File targetFile = new File(file.getParent() + "/" + fileName);
                            if (!targetFile.exists()) {
                                FileStorageUtil.copyStreamToFile(new FileInputStream(file), targetFile);
                            }
                        } catch (FileNotFoundException e) {
                            LocalLog.log(e, "com/ymt360/app/business/upload/manager/UploadVideoManagerV5");
                            e.printStackTrace();
                        }
                    }
                    // Video URL and thumbnail URL are joined by "&&". The last "mp4" in the path
                    // becomes "jpeg", e.g. "mp4/a.mp4" gives "…mp4/a.mp4&&…mp4/a.jpeg".
                    videoUrls = "http://media-cdn.example/" + uploadVideoResponse.getVideo() + "&&" + "http://media-cdn.example/" + uploadVideoResponse.getVideo().replaceFirst("mp4(?!.*mp4)", "jpeg");
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/business/upload/manager/UploadVideoManagerV5");
                    e.printStackTrace();
                }
            }
            return videoUrls;
        }
    }

    /**
     * Replays the in-memory map when it has entries, and otherwise the cached list from
     * preferences. Each uploadVideo call checks the file and the network again. Replaying an entry
     * from the map leaves the map unchanged, because its key already exists.
     */
    public void resumePendingUploads(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 2426, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pendingVideos == null || this.pendingVideos.size() == 0) {
            loadSavedVideos();
            if (this.savedVideos != null && this.savedVideos.size() > 0) {
                Iterator it = this.savedVideos.iterator();
                while (it.hasNext()) {
                    uploadVideo((UploadVideoEntityV5) it.next());
                }
            }
        } else {
            for (Map.Entry<String, UploadVideoEntityV5> value : this.pendingVideos.entrySet()) {
                uploadVideo((UploadVideoEntityV5) value.getValue());
            }
        }
    }

    /**
     * Returns false for every network type other than the two listed.
     */
    private boolean isOnAllowedNetwork(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 2427, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // only network types 3 and 4 allow uploading
        switch (NetUtil.getNetworkType(context)) {
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    public void setSource(String newSource) {
        source = newSource;
    }

    /**
     * A missing audio file sends no request, and the listener is never called.
     */
    public void uploadAudio(String audioPath, String duration, String timeStamp, AudioUploadListener audioUploadListener) {
        if (PatchProxy.proxy(new Object[]{audioPath, duration, timeStamp, audioUploadListener}, this, quickRedirect, false, 2428, new Class[]{String.class, String.class, String.class, AudioUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (new File(audioPath).exists()) {
            AudioApi.VoiceUploadRequest voiceUploadRequest = new AudioApi.VoiceUploadRequest(audioPath);
            // Concatenating with "" turns the customer id into a string. Duration and time stamp
            // are passed on unchanged as strings.
            voiceUploadRequest.customer_id = "" + BaseYMTApp.getApp().getUserInfo().getCustomerId();
            voiceUploadRequest.duration = duration;
            voiceUploadRequest.timeStamp = timeStamp;
            // The outcome reaches the listener through AudioUploadCallback.completedResponse.
            API.fetch(voiceUploadRequest, new AudioUploadCallback(this, audioUploadListener), "");
        }
    }

    /**
     * Exactly one of these methods is called per request that was actually sent.
     */
    public interface AudioUploadListener {
        void onUploadFailed(IAPIRequest iAPIRequest);

        void onUploadSucceeded(IAPIRequest iAPIRequest, DataResponse dataResponse);
    }

    /**
     * Captures the generic list type for Gson in loadSavedVideos. The stored manager is not read
     * by any of the shown code.
     */
    private static class VideoListType extends TypeToken<ArrayList<UploadVideoEntityV5>> {
        final UploadVideoManagerV5 manager;

        VideoListType(UploadVideoManagerV5 manager) {
            this.manager = manager;
        }
    }

    /**
     * Handles every result in receivedResponse and leaves completedResponse empty. Retries go back
     * through manager.uploadVideo, so they record the video again and check the network again.
     */
    private static class VideoUploadCallback implements IAPICallback {
        public static ChangeQuickRedirect quickRedirect;
        final UploadVideoManagerV5 manager;
        final UploadVideoEntityV5 video;

        VideoUploadCallback(UploadVideoManagerV5 manager, UploadVideoEntityV5 video) {
            this.manager = manager;
            this.video = video;
        }

        @Override
        public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        }

        @Override
        public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
            if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, quickRedirect, false, 2429, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            PublishVideoUploadApi.PublishVideoUploadResponseV5 publishVideoUploadResponseV5 = null;
            // A responseData of another type does not abort the handler. It is serialized and
            // parsed again as the expected response class.
            try {
                publishVideoUploadResponseV5 = (PublishVideoUploadApi.PublishVideoUploadResponseV5) dataResponse.responseData;
            } catch (ClassCastException e) {
                LocalLog.log(e, "com/cyrotec/app/business/upload/manager/UploadVideoManagerV5$2");
                // re-parse the response through JSON when it has another type
                publishVideoUploadResponseV5 = JsonHelper.fromJson(JsonHelper.toJson(dataResponse.responseData), PublishVideoUploadApi.PublishVideoUploadResponseV5.class);
            }
            // Retries while the count is below 3. Starting from 1, failures raise it to 2 and then
            // 3 with a new request each time, and the next failure stops retrying. A retry on a
            // disallowed network sends nothing, which also ends the chain.
            if (publishVideoUploadResponseV5 == null || publishVideoUploadResponseV5.isStatusError()) {
                if (this.video.uploadFailedAttempCount < 3) {
                    this.video.uploadFailedAttempCount++;
                    this.manager.uploadVideo(this.video);
                    return;
                }
                // After retries run out, the count is reset to 1 and the video stays in
                // pendingVideos and the cache, so a later resumePendingUploads starts a new round
                // of retries.
                this.video.uploadFailedAttempCount = 1;
                return;
            }
            String savedUrl = publishVideoUploadResponseV5.saved_url;
            String preUrl = publishVideoUploadResponseV5.pre_url;
            String url = publishVideoUploadResponseV5.url;
            // Success removes the video from the in-memory map and from both lists, and the
            // removal is persisted to preferences.
            this.manager.pendingVideos.remove(this.video.filePath);
            this.manager.removeSavedVideo(this.video);
            this.video.uploadFailedAttempCount = 1;
            if (!TextUtils.isEmpty(url)) {
                // Same naming and copy step as in uploadVideoFile, based on the url field of the
                // response.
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
                if (UploadVideoManagerV5.userInfoEditSource.equals(UploadVideoManagerV5.source)) {
                    VideoPicPreviewEntity videoPicPreviewEntity = new VideoPicPreviewEntity();
                    videoPicPreviewEntity.setPre_url(preUrl);
                    videoPicPreviewEntity.setV_url(url);
                }
            }
        }
    }

    /**
     * Reports the result in completedResponse and leaves receivedResponse empty. With a null
     * listener the result is dropped.
     */
    private static class AudioUploadCallback implements IAPICallback {
        public static ChangeQuickRedirect quickRedirect;
        final UploadVideoManagerV5 manager;
        final UploadVideoManagerV5.AudioUploadListener listener;

        AudioUploadCallback(UploadVideoManagerV5 manager, UploadVideoManagerV5.AudioUploadListener listener) {
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
            if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, quickRedirect, false, 2430, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Failure covers both a request that is not a voice upload and a response that is not
            // successful, and the listener receives only the request in that case.
            if (!(iAPIRequest instanceof AudioApi.VoiceUploadRequest) || !dataResponse.success) {
                if (this.listener != null) {
                    this.listener.onUploadFailed(iAPIRequest);
                }
            } else if (this.listener != null) {
                this.listener.onUploadSucceeded(iAPIRequest, dataResponse);
            }
        }

        @Override
        public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        }
    }
}
