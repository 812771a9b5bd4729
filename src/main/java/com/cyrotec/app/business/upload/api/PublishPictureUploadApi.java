/*
 * Uploads one image as a multipart/form-data body built by hand. getPostBlob joins an opening
 * boundary line, a part header naming the image path as the filename, the image bytes and a
 * closing boundary. getExtraHeader sends the matching Content-Type with the same boundary. The
 * path, bucket and optional type also go out as JSON parameters. The response records the status
 * and the uploaded file name from the reply's data object, and both request and response can carry
 * an Android View for the caller.
 */
package com.cyrotec.app.business.upload.api;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IExtraHeader;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishPictureUploadApi {
    @Post(value = "img/upload",postType = 2)
    public static class PublishPictureUploadRequest extends YmtRequest<PublishPictureUploadResponse> implements IExtraHeader{
        /**
         * The two body literals and the header repeat this value instead of reading the constant,
         * so any change must be made in all three places.
         */
        public static final String BOUNDARY = "ymt360from";//分割线
        public String bucket = "app";//上传目录
        public String picFilePath; //图片地址
        public String picFileType;  //图片类型

        /**
         * Marked transient so that serialization of the request skips it.
         */
        private transient View view;

        public PublishPictureUploadRequest() {

        }

        public PublishPictureUploadRequest(String picFilePath) {
            this.picFilePath = picFilePath;
        }

        public PublishPictureUploadRequest(String picFilePath, String bucket) {
            this.picFilePath = picFilePath;
            this.bucket = bucket;
        }

        public String getPicFilePath() {
            return picFilePath;
        }

        public void setPicFilePath(String picFilePath) {
            this.picFilePath = picFilePath;
        }

        public void setPicFileType(String picFileType) {
            this.picFileType = picFileType;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public byte[] getPostBlob() {
            try {
                byte[] result = merge("--ymt360from\r\n".getBytes(),("Content-Disposition: form-data; name=\"imgfile\"; filename=\"" + picFilePath + "\"\r\n" + "Content-Type: image/jpeg\r\n\r\n").getBytes(),getPicPile(),"\r\n--ymt360from--\r\n".getBytes());
                return result;
            }catch (IOException e){
                LocalLog.log(e, "com/cyrotec/app/business/upload/api/PublishPictureUploadApi$PublishPictureUploadRequest");
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Concatenates the arrays in order into one array of exact size: the first pass sums the
         * lengths, and the second copies each array at a running index. Example: parts of 14, 80,
         * 2000 and 16 bytes give 2110 bytes, copied in at 0, 14, 94 and 2094. No arguments gives
         * an empty array.
         */
        private byte[] merge(byte[]... bytes) {
            if (bytes == null || bytes.length == 0) {
                return new byte[0];
            }
            int length = 0;
            for (int i = 0, n = bytes.length; i < n; i++) {
                length += bytes[i].length;
            }
            byte[] result = new byte[length];
            int index = 0;
            for (int i = 0, n = bytes.length; i < n; i++) {
                System.arraycopy(bytes[i], 0, result, index, bytes[i].length);
                index += bytes[i].length;
            }
            return result;
        }

        private byte[] getPicPile() throws IOException {
            // Paths beginning with file:/ are parsed as URIs, so File(URI) handles the scheme and
            // any percent-escapes. Anything else is treated as a plain filesystem path.
            File file = picFilePath.startsWith("file:/") ? new File(URI.create(picFilePath))
                    : (new File(picFilePath));
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[1024];
                int len;
                try {
                    // Reads the whole image in 1 KB chunks. A read error is logged and rethrown,
                    // and finally closes both streams either way.
                    while ((len = fis.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/business/upload/api/PublishPictureUploadApi$PublishPictureUploadRequest");
                    e.printStackTrace();
                    throw e;
                }
                return baos.toByteArray();
            } finally {
                fis.close();
                baos.close();
            }
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            JSONObject param = new JSONObject();
            param.put("f", picFilePath);
            param.put("bucket",bucket);
            // t is added only when a type was set, so an unset type leaves the key out entirely.
            if(picFileType!=null)
                param.put("t",picFileType);
            return param;
        }

        @Override
        public Map<String, String> getExtraHeader() {
            Map<String, String> extraHeader = new HashMap<>();
            extraHeader.put("Content-Type", "multipart/form-data;boundary=ymt360from");
            return extraHeader;
        }
    }

    public static class PublishPictureUploadResponse extends YmtResponse {
        private String picture;

        private int status;

        private String path;

        private View view;

        private String type;

        public View getView() {
            return view;
        }

        public void setView(View v) {
            this.view = v;
        }

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        public String getPicture() {
            return picture;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        @Override
        public void populateUsingJSONObject(JSONObject data) throws JSONException {
            if(data==null){
                return;
            }
            toString = (data instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) data) : data.toString());
            if(data.has("status")){
                status = data.optInt("status");
            }
            if(data.has("data")){
                picture = data.optJSONObject("data").optString("filename");
            }
        }

    }
}
