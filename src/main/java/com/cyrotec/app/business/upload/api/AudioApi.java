/*
 * Uploads a recorded voice file. The request sends the recording's timestamp, duration, customer
 * id and path as JSON parameters, and the file's raw bytes as the post body. The response is
 * parsed from the server's JSON into a status, messages, a URL and a file address. The body is
 * read from local_path only when getPostBlob is called, so the file must still exist at that
 * moment.
 */
package com.cyrotec.app.business.upload.api;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioApi {

    @Post(value = "pub/v10/audio/upload", postType = 2)
    public static class VoiceUploadRequest extends YmtRequest<VoiceUploadResponse> {
        public String duration; //录音时长

        public String local_path;//录音地址

        public String timeStamp;//标识录音的时间戳

        public String customer_id; //商户id

        /**
         * Only the path is set here. duration, timeStamp and customer_id stay null until assigned,
         * and toJSONObject writes whatever they hold when it runs. A null value passed to
         * JSONObject.put adds no key, so unset fields are left out of the parameters.
         */
        public VoiceUploadRequest(String path) {
            this.local_path = path;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            JSONObject param = new JSONObject();
            param.put("t", timeStamp);
            param.put("d", duration);
            param.put("customer_id", customer_id);
            param.put("f", local_path);
            return param;
        }

        @Override
        public byte[] getPostBlob() {
            byte[] data = null;
            try {
                data = getVoice();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/business/upload/api/AudioApi$VoiceUploadRequest");
            }
            return data;
        }

        /**
         * Copies the file into memory in 1 KB chunks, so the whole recording ends up in one array.
         * A read error partway through is logged and yields null, while a failure to open the file
         * is thrown to the caller. Both streams are closed in finally, including on the early
         * return.
         */
        public byte[] getVoice() throws IOException {
            File file = new File(local_path);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[1024];
                int len;
                try {
                    while ((len = fis.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/business/upload/api/AudioApi$VoiceUploadRequest");
                    e.printStackTrace();
                    return null;
                }
                return baos.toByteArray();
            } finally {
                fis.close();
                baos.close();
            }
        }
    }

    public static class VoiceUploadResponse implements IAPIResponse {

        /**
         * status : 0
         * url :
         */

        private int status;
        private String msg;
        private String user_msg;
        private String url;
        private String f;//录音文件地址

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        @Override
        public void populateUsingJSONObject(JSONObject data) throws JSONException {
            Gson gson = new Gson();
            VoiceUploadResponse response = NBSGsonInstrumentation.fromJson(gson, (data instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) data) : data.toString()), VoiceUploadResponse.class);

            status = response.status;
            msg = response.msg;
            user_msg = response.user_msg;
            url = response.url;
            f = response.f;
        }

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public String getUser_msg() {
            return user_msg;
        }

        public String getUrl() {
            return url;
        }

        public String getF() {
            return f;
        }
    }
}
