/*
 * Defines the request and response types for uploading and deleting videos, and each request names
 * its endpoint through its @Post annotation. A request serializes its parameters in toJSONObject
 * and can supply a raw body from getPostBlob. UpLoadVideoRequest wraps the whole file in a
 * hand-built multipart/form-data body whose boundary matches the Content-Type header from
 * getExtraHeader. The two V5 requests send the file bytes unwrapped and pass their crop ids as one
 * underscore-joined string. Every file read loads the complete video into memory before the body
 * is built.
 */
package com.cyrotec.app.business.upload.api;

import android.view.View;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.business.upload.entity.SecurityTokenInfo;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own and only groups the nested request and response classes.
 */
public class PublishVideoUploadApi {

    /**
     * Asks the server to delete a user's introduction video. The video is identified by
     * related_id, v_url and data_type, which Gson serializes in toJSONObject.
     */
    @Post(background = false, value = "uc/ucenter/userinfo/del_introduce_video.json")
    public static class DeleteUserIntroduceVideoRequest extends YmtRequest<VideoDelResponse> {
        /**
         * Passed to every PatchProxy check in this class. When PatchProxy.isSupport returns true
         * for a method, the dispatched result replaces that method's own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled only by setSupply_id, so the JSON key is related_id even though callers pass a
         * supply id.
         */
        private String related_id;
        private String v_url;// 视频地址
        private String data_type;// 视频类型

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // When PatchProxy reports a patch for this method, its dispatched result is returned
            // and the Gson serialization below is skipped.
            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,2353,new Class[0],JSONObject.class)){
                return (JSONObject)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,2353,new Class[0],JSONObject.class);
            }else{
                Gson gson = new Gson();
                // Gson writes every instance field that is not transient, so related_id, v_url and
                // data_type become the JSON keys. The static changeQuickRedirect is left out
                // because Gson skips static fields by default.
                return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson)?gson.toJson(this):NBSGsonInstrumentation.toJson((Gson)gson,this));
            }
        }

        /**
         * Stores into related_id, because this class has no field named supply_id.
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


        /**
         * Supplies no raw body for this request.
         */
        @Override
        public byte[] getPostBlob() {
            return null;
        }

    }

    /**
     * Result of the delete call, and only status is read back from it.
     */
    public static class VideoDelResponse implements IAPIResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int status ;

        @Override
        public boolean isStatusError() {
            // Zero is the only success value. A reply without a status key also parses to 0 and so
            // counts as success.
            return status != 0;
        }


        public int getStatus() {
            return status;
        }

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {

            // A null object leaves status at its default 0, which isStatusError reads as success.
            if(jsonObject!=null){
                Gson gson = new Gson();
                // Gson builds a new instance rather than filling this one, so the parsed status is
                // copied across afterwards.
                VideoDelResponse prodDelVideoResponse = gson.fromJson(jsonObject.toString(), VideoDelResponse.class);
                this.status = prodDelVideoResponse.status;
            }
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

    /**
     * Uploads a local video file as a multipart/form-data body built in getPostBlob, with extra
     * parameters in toJSONObject.
     */
    @Post(postType = 2,value = "video/upload")
    public static class UpLoadVideoRequest extends YmtRequest<UploadVideoResponse> implements IExtraHeader{
        /**
         * Used both by the Content-Type header and by every delimiter in getPostBlob. Under the
         * multipart format the two must match, or the parts cannot be split apart.
         */
        public static final String BOUNDARY = "ymt360from";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sent as "bucket" in toJSONObject unless a constructor or setBucket replaces the default.
         */
        public String bucket = "app";
        /**
         * Only the value 1 adds the cover part to the body, and any other value, including the
         * default 0, leaves it out.
         */
        public int cover;//是否是封面
        public long addTime;//添加时间
        /**
         * Being transient keeps the View out of Gson serialization, and the hand-written
         * toJSONObject leaves it out as well.
         */
        private transient View View;
        /**
         * Sent as key "t" only when set through setPicFileType.
         */
        public String videoFileType;
        public String videoFilePath;

        public UpLoadVideoRequest(){

        }

        /**
         * The picFilePath argument is stored as videoFilePath, and the Pic-named accessors below
         * all read or write that same field.
         */
        public UpLoadVideoRequest(String picFilePath){
            this.videoFilePath = picFilePath;
        }

        public UpLoadVideoRequest(String picFilePath,String bucket){
            this.videoFilePath = picFilePath;
            this.bucket = bucket;

        }

        /**
         * Use this form to request a cover part, since cover == 1 makes getPostBlob append it.
         */
        public UpLoadVideoRequest(String picFilePath,String bucket,int cover){
            this.videoFilePath = picFilePath;
            this.bucket = bucket;
            this.cover = cover;
        }

        public String getPicFilePath() {
            return videoFilePath;
        }

        @Override
        public Map<String, String> getExtraHeader() {
            Map<String, String> header = new HashMap<>();
            // The boundary named here must be the one getPostBlob writes between parts, and both
            // come from BOUNDARY.
            header.put("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
            return header;
        }


        public void setPicFilePath(String picFilePath) {
            this.videoFilePath = picFilePath;
        }

        public void setPicFileType(String picFileType) {
            this.videoFileType = picFileType;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public View getView() {
            return View;
        }

        public void setView(View View) {
            this.View = View;
        }


        @Override
        public JSONObject toJSONObject() throws JSONException {
            // Keys are written by hand: "f" for the path, "bucket", and "t" only when the type is
            // non-null. Cover reaches the server only through the blob.
            JSONObject json = new JSONObject();
            json.put("f", videoFilePath);
            json.put("bucket", bucket);
            if(videoFileType != null)
                json.put("t", videoFileType);
            return json;
        }

        @Override
        public byte[] getPostBlob() {
            try {
                // The file part is always labelled video/mp4, whatever videoFileType holds.
                String serverContentType = "video/mp4";
                // getBytes() uses the platform default charset, which also applies to the path
                // placed in the filename below.
                byte[] openingBoundary = ("--"+BOUNDARY+"\r\n").getBytes();
                // The filename in the part header is the full path exactly as given, including any
                // file: prefix.
                byte[] fileHeader = ("Content-Disposition: form-data; name=\"file\"; filename=" + "\"" +  videoFilePath  + "\"" + "\r\n" +
                        "Content-Type: " + serverContentType + "\r\n\r\n").getBytes();
                // Reads the whole file into memory, and a null result aborts the body by returning
                // null.
                byte[] videoBytes = getVideoPile();
                if (videoBytes == null) {
                    return null;
                }
                // Worked example for a 2-byte file with cover 0: the body is "--ymt360from\r\n",
                // then the header lines ending in a blank line, then the 2 bytes, then
                // "\r\n--ymt360from--\r\n".
                byte[] partBoundary = ("\r\n" + "--"+BOUNDARY+"\r\n").getBytes();
                byte[] closingBoundary = ("\r\n" + "--"+BOUNDARY+"--\r\n").getBytes();
                byte[] coverPart = ("Content-Disposition: form-data; name=\"cover\"" + "\r\n\r\n" +cover+"\r\n"+
                        "--"+BOUNDARY+"--\r\n").getBytes();
                // With cover == 1 the body is the file part, a separator, then the cover part,
                // which carries its own closing "--ymt360from--". Otherwise the file part is
                // followed directly by closingBoundary. Appending closingBoundary after coverPart
                // would add a second terminator.
                return cover == 1 ? merge(openingBoundary, fileHeader, videoBytes, partBoundary, coverPart ) : merge(openingBoundary, fileHeader, videoBytes,closingBoundary);
            } catch (IOException e) {
                // Any IOException, including a file that cannot be opened in getVideoPile, is
                // logged here and the method falls through to return null.
                LocalLog.log(e,"com/cyrotec/app/business/upload/api/PublishVideoUploadApi$UpLoadVideoRequest");

                e.printStackTrace();
            }
            return null;
        }

        /**
         * Sums the part lengths first, then copies each part at a running offset. Parts of 3, 5
         * and 2 bytes land at offsets 0, 3 and 8 in a 10-byte array, and a call with no parts
         * yields an empty array.
         */
        private byte[] merge(byte[]... parts) {
            if (parts == null || parts.length == 0) {
                return new byte[0];
            }
            int len = 0;
            for (int i = 0; i < parts.length; i++) {
                len = len + parts[i].length;
            }
            byte[] merged = new byte[len];
            int offset = 0;
            for (int m = 0; m < parts.length; m++) {
                System.arraycopy(parts[m], 0, merged, offset, parts[m].length);
                offset = offset + parts[m].length;
            }
            return merged;
        }

        /**
         * Paths starting with "file:/" go through File(URI), which expects an absolute
         * hierarchical file URI. Any other string is treated as a plain filesystem path.
         */
        private byte[] getVideoPile() throws IOException {
            File f;
            if(videoFilePath.startsWith("file:/")) {
                f = new File(URI.create(videoFilePath));
            } else {
                f = new File(videoFilePath);
            }
            // Opening happens before the try block, so a missing file throws straight to the
            // caller as an IOException.
            FileInputStream in = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the file in 1 KB chunks into memory, so the returned array holds the entire
            // file and the file size bounds the memory used.
            byte[] buf = new byte[1024];
            int len = -1;

            try {
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                //-- 输出整个buffer的byte[]
                byte[] body = out.toByteArray();
                return body;
            } catch (IOException e) {
                LocalLog.log(e,"com/cyrotec/app/business/upload/api/PublishVideoUploadApi$UpLoadVideoRequest");

                e.printStackTrace();
            } finally {
                // Runs on success and on a read error, and an IOException thrown by close reaches
                // the caller.
                in.close();
                out.close();
            }
            // Reached only after a read error has been logged.
            return null;
        }
    }

    /**
     * Parsed by hand rather than by Gson. It stores the raw JSON text in the inherited toString
     * field, the status, and the server's data.filename as video.
     */
    public static class UploadVideoResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int status;
        private String video;
        /**
         * Not filled by parsing, and holds only what a caller attaches through setView.
         */
        private View view;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {

            if(jsonObject!=null){
                toString = jsonObject.toString();
                // A missing status key leaves status at 0, which isStatusError counts as success.
                if(jsonObject.has("status")){
                    status = jsonObject.optInt("status");
                }
                if(jsonObject.has("data")){
                    // optJSONObject returns null when "data" is not an object, which leaves video
                    // null.
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // optString yields an empty string, not null, when data exists but has no
                        // filename.
                        video = data.optString("filename");
                    }
                }

            }
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        public String getVideo() {
            return video;
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }


    /**
     * Sends the raw video bytes with no multipart framing. Gson serializes data_type, ids and
     * videoFilePath as the JSON parameters.
     */
    @Post(postType = 2,value = "pub/v11/publish/common_upload_video")
    public static class UserVideoUploadRequestV5 extends YmtRequest<PublishVideoUploadResponseV5> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int data_type;
        public String ids;
        public String videoFilePath;

        /**
         * Joins ids with underscores and no trailing separator, so [12, 7, 30] gives "12_7_30". A
         * null or empty list gives an empty string.
         */
        private String format(List<Long> cropIds) {
            if(PatchProxy.isSupport(new Object[]{cropIds},this,changeQuickRedirect,false,2365,new Class[]{List.class},String.class)){
                return (String)PatchProxy.accessDispatch(new Object[]{cropIds},this,changeQuickRedirect,false,2365,new Class[]{List.class},String.class);
            }else if (cropIds == null || cropIds.size() <= 0){
                return "";
            }else{
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cropIds.size(); i++) {
                    if (i == cropIds.size() - 1) {
                        sb.append(cropIds.get(i));
                        sb.append("");
                    } else {
                        sb.append(cropIds.get(i));
                        sb.append("_");
                    }
                }
                return sb.toString();
            }
        }

        /**
         * videoUrl must be a plain filesystem path, because getVideoPile passes it straight to
         * File without the file: URI handling that UpLoadVideoRequest has.
         */
        public UserVideoUploadRequestV5(String videoUrl, List<Long> cropIds, int data_type) {
            this.videoFilePath = videoUrl;
            this.data_type = data_type;
            this.ids = format(cropIds);
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,2366,new Class[0],JSONObject.class)){
                return (JSONObject)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,2366,new Class[0],JSONObject.class);
            }else{
                Gson gson = new Gson();
                return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson)?gson.toJson(this):NBSGsonInstrumentation.toJson((Gson)gson,this));
            }
        }
        /**
         * The body is the file bytes alone. Any IOException, including a file that cannot be
         * opened, is logged and yields null.
         */
        @Override
        public byte[] getPostBlob() {
            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,2367,new Class[0],byte[].class)){
                return (byte[])PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,2367,new Class[0],byte[].class);
            }else{
                try {
                    return getVideoPile();
                } catch (IOException e) {
                    LocalLog.log(e,"com/cyrotec/app/business/upload/api/PublishVideoUploadApi$UserVideoUploadRequestV5");
                }
                return null;
            }
        }
        /**
         * Public, so a caller can read the file directly. A failure to open throws to that caller,
         * while read errors are logged and give null.
         */
        public byte[] getVideoPile() throws IOException {
            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,2368,new Class[0],byte[].class)){
                return (byte[])PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,2368,new Class[0],byte[].class);
            }else{
                File f = new File(videoFilePath);
                f.length();
                FileInputStream in = new FileInputStream(f);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = -1;
                try {
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    //-- 输出整个buffer的byte[]
                    byte[] body = out.toByteArray();
                    return body;
                } catch (IOException e) {
                    LocalLog.log(e,"com/cyrotec/app/business/upload/api/PublishVideoUploadApi$UserVideoUploadRequestV5");
                    e.printStackTrace();
                } finally {
                    // Closes both streams whether reading succeeded or failed.
                    in.close();
                    out.close();
                }
                return null;
            }
        }
    }

    /**
     * Response type shared by both V5 requests, and it declares no parsing code of its own.
     */
    public static class PublishVideoUploadResponseV5 extends YmtResponse {
        public String saved_url;
        public String pre_url;
        public String url;
    }

    /**
     * Same JSON fields and raw-bytes body as UserVideoUploadRequestV5, but it also accepts string
     * ids through a second constructor.
     */
    @Post(postType = 2,value = "pub/v11/publish/upload_video")
    public static class PublishVideoUploadRequestV5 extends YmtRequest<PublishVideoUploadResponseV5> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int data_type;
        public String ids;
        public String videoFilePath;

        private String format(List<Long> cropIds) {
            if(PatchProxy.isSupport(new Object[]{cropIds},this,changeQuickRedirect,false,2354,new Class[]{List.class},String.class)){
                return (String)PatchProxy.accessDispatch(new Object[]{cropIds},this,changeQuickRedirect,false,2354,new Class[]{List.class},String.class);
            }else if (cropIds == null || cropIds.size() <= 0){
                return "";
            }else{
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cropIds.size(); i++) {
                    if (i == cropIds.size() - 1) {
                        sb.append(cropIds.get(i));
                        sb.append("");
                    } else {
                        sb.append(cropIds.get(i));
                        sb.append("_");
                    }
                }
                return sb.toString();
            }
        }

        public PublishVideoUploadRequestV5(String videoUrl, List<Long> cropIds, int data_type) {
            this.videoFilePath = videoUrl;
            this.data_type = data_type;
            this.ids = format(cropIds);
        }

        /**
         * Both list types erase to List, so the extra int parameter gives this overload a distinct
         * signature. Its value is never stored.
         */
        public PublishVideoUploadRequestV5(String videoUrl, List<String> cropIds, int data_type,int index) {
            this.videoFilePath = videoUrl;
            this.data_type = data_type;
            this.ids = formatString(cropIds);
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,2356,new Class[0],JSONObject.class)){
                return (JSONObject)PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,2356,new Class[0],JSONObject.class);
            }else{
                Gson gson = new Gson();
                return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson)?gson.toJson(this):NBSGsonInstrumentation.toJson((Gson)gson,this));
            }
        }

        /**
         * Same joining rule for string ids, so ["a", "b"] gives "a_b", and a null or empty list
         * gives an empty string.
         */
        private String formatString(List<String> cropIds) {
            if(PatchProxy.isSupport(new Object[]{cropIds},this,changeQuickRedirect,false,2355,new Class[]{List.class},String.class)){
                return (String)PatchProxy.accessDispatch(new Object[]{cropIds},this,changeQuickRedirect,false,2355,new Class[]{List.class},String.class);
            }else if (cropIds == null || cropIds.size() <= 0){
                return "";
            }else{
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cropIds.size(); i++) {
                    if (i == cropIds.size() - 1) {
                        sb.append(cropIds.get(i));
                    } else {
                        sb.append(cropIds.get(i));
                        sb.append("_");
                    }
                }
                return sb.toString();
            }
        }

        @Override
        public byte[] getPostBlob() {
            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,2357,new Class[0],byte[].class)){
                return (byte[])PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,2357,new Class[0],byte[].class);
            }else{
                try {
                    return getVideoPile();
                } catch (IOException e) {
                    LocalLog.log(e,"com/cyrotec/app/business/upload/api/PublishVideoUploadApi$PublishVideoUploadRequestV5");
                }
                return null;
            }
        }
        /**
         * Try-with-resources closes both streams automatically. Because the stream is opened
         * inside the try, a missing file is caught and logged here and returns null instead of
         * propagating.
         */
        public byte[] getVideoPile() throws IOException {
            if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,2358,new Class[0],byte[].class)){
                return (byte[])PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,2358,new Class[0],byte[].class);
            }else{
                File f = new File(videoFilePath);
                f.length();
                try (FileInputStream in = new FileInputStream(f);
                     ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    byte[] buf = new byte[1024];
                    int len = -1;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    //-- 输出整个buffer的byte[]
                    byte[] body = out.toByteArray();
                    return body;
                } catch (IOException e) {
                    LocalLog.log(e,"com/cyrotec/app/business/upload/api/PublishVideoUploadApi$PublishVideoUploadRequestV5");

                    e.printStackTrace();
                }
                return null;
            }
        }
    }

    @Post("uc/ucenter/tool/Ali_sts_token.json")
    public static class AliSTSTokenRequest extends YmtRequest<AliSTSTokenResponse> {
        public AliSTSTokenRequest() {
        }

    }

    public static class AliSTSTokenResponse extends YmtResponse {
        public SecurityTokenInfo data;
    }

}
