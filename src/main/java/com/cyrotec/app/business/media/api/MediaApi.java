/*
 * Defines request and response types for two POST endpoints: removing a user introduction video
 * and reporting video playback. Each request extends YmtRequest parameterized by its response
 * class, and the @Post value gives the relative path. The delete request builds its JSON from its
 * own fields with Gson. Its response reads back only an integer status, and any value but 0 is an
 * error. The playback request and its empty response add no serialization code of their own.
 */
package com.cyrotec.app.business.media.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaApi {
    @Post(value = "uc/ucenter/userinfo/del_introduce_video.json", background = false)
    public static class DeleteUserIntroduceVideoRequest extends YmtRequest<VideoDelResponse>{
        /**
         * Robust patch hook that PatchProxy.proxy consults; when it reports a call as supported,
         * the patched result is returned and the method body is skipped.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String related_id;

        /**
         * Stores into related_id, so the JSON key sent is related_id, not supply_id.
         */
        public void setSupply_id(String supply_id) {
            this.related_id = supply_id;
        }

        public void setV_url(String v_url) {
            this.v_url = v_url;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }

        private String v_url;
        private String data_type;

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1564, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            Gson gson = new Gson();
            return NBSJSONObjectInstrumentation.init(NBSGsonInstrumentation.toJson(gson, this));
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    public static class VideoDelResponse implements IAPIResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int status;

        @Override
        public boolean isStatusError() {
            // Only 0 means success; a status of 1 or -1 is an error, and a response never
            // populated keeps the default 0 and reads as success.
            return !(status == 0);
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        @Override
        public void populateUsingJSONObject(JSONObject json) throws JSONException {
            // Parses the JSON's text into a throwaway VideoDelResponse and copies just status; a
            // null json leaves status untouched, and a missing status key yields 0.
            if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1565, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            if (json != null) {
                VideoDelResponse response = (VideoDelResponse) NBSGsonInstrumentation.fromJson(new Gson(), NBSJSONObjectInstrumentation.toString(json), VideoDelResponse.class);
                this.status = response.status;
            }
        }

        public int getStatus() {
            return status;
        }
    }

    @Post(value = "moments/dynamic/video_play_callback")
    public static class TreasureVideoPlayCallBackRequest extends YmtRequest<TreasureVideoPlayCallBackResponse> {

        /**
         * Both constructors overwrite the finish default of 2; this one leaves source null.
         */
        public TreasureVideoPlayCallBackRequest(long object_id, int finish, int play_duration, int play_progress) {
            this.object_id = object_id;
            this.finish = finish;
            this.play_duration = play_duration;
            this.play_progress = play_progress;
        }

        public TreasureVideoPlayCallBackRequest(long object_id, int finish, int play_duration, int play_progress, String source) {
            this.object_id = object_id;
            this.finish = finish;
            this.play_duration = play_duration;
            this.play_progress = play_progress;
            this.source = source;
        }

        public long object_id; //动态id
        public int finish = 2; //是否播放结束
        public int play_duration; //播放时长
        public int play_progress; //播放进度

        public String source;//是什么类型的视频的播放
    }

    /**
     * Empty subclass: every field and all parsing come from YmtResponse.
     */
    public static class TreasureVideoPlayCallBackResponse extends YmtResponse {
    }
}
