/*
 * Builds a multipart/form-data POST for the "audio/upload" endpoint that carries one voice file,
 * and defines the response that exposes the returned entity. The request keeps only the file path.
 * getPostBlob reads the file through getViocePile and joins the boundary line, part headers, file
 * bytes and closing boundary with merge, while getExtraHeader announces the same boundary in the
 * Content-Type header. toJSONObject sends the path under the key "f". Each method first offers the
 * call to PatchProxy and returns the proxy's result when it reports the call as supported.
 */
package com.cyrotec.app.business.upload.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.upload.entity.VoiceUpRespEntity;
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

public class PublishVoiceUploadApi {


    /*
     * 以 File Blob 方式上传语音文件，写到 body 里
     *
     * */
    @Post(value = "audio/upload", postType = 2)
    public static class publishVoiceUploadRequest extends YmtRequest<PublishVoiceUploadResponse> implements IExtraHeader {
        /**
         * Separates the single part in the body; getExtraHeader spells out the same text in the
         * Content-Type header, so the two must change together.
         */
        public static final String BOUNDARY = "ymt360from";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A local path or a file: URI string; it is read for the upload bytes and also sent as the
         * part's filename.
         */
        public String voiceFilePath;

        public publishVoiceUploadRequest(String voiceFilePath) {
            this.voiceFilePath = voiceFilePath;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2370, new Class[0], JSONObject.class);
            if (proxyResult.isSupported) {
                return (JSONObject) proxyResult.result;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("f", voiceFilePath);
            return jsonObject;
        }

        /**
         * Builds one multipart part: opening boundary, part headers, raw file bytes, then the
         * closing boundary with its trailing "--". Returns null if the file cannot be opened or read.
         */
        @Override
        public byte[] getPostBlob() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2371, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            byte[] result = null;
            try {
                // The part layout is fixed: "--" plus the boundary, headers ending in a blank
                // line, the raw bytes, then CRLF, the boundary and a trailing "--". String pieces
                // are encoded with getBytes(), which uses the platform default charset.
                result = merge(("--" + BOUNDARY + "\r\n").getBytes(),
                        ("Content-Disposition: form-data; name=\"file\"; filename=\"" + voiceFilePath + "\"\r\nContent-Type: audio/amr\r\n\r\n").getBytes(),
                        getViocePile(),
                        ("\r\n--" + BOUNDARY + "--\r\n").getBytes()
                );
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/business/upload/api/PublishVoiceUploadApi$publishVoiceUploadRequest");
                e.printStackTrace();
            }
            return result;
        }

        private byte[] merge(byte[]... arrays) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arrays}, this, changeQuickRedirect, false, 2372, new Class[]{byte[][].class}, byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            // 合并完之后数组的总长度
            int index = 0;
            // A null or empty varargs array yields a zero-length array.
            if (arrays == null || arrays.length == 0) {
                return new byte[0];
            }

            // The first pass sums the lengths so the result is allocated once; for example, parts
            // of 14, 80, 500 and 18 bytes give a 612-byte array.
            for (byte[] array : arrays) {
                index += array.length;
            }
            byte[] result = new byte[index];
            // index is reused as the write offset, so each part lands right after the previous
            // one: at 0, 14, 94 and 594 in the example above.
            index = 0;
            for (byte[] array : arrays) {
                System.arraycopy(array, 0, result, index, array.length);
                index += array.length;
            }
            return result;
        }

        /**
         * Reads the whole file into memory in 1024-byte chunks. A missing file throws, and a read
         * error after opening is logged and then thrown as an IOException.
         */
        private byte[] getViocePile() throws IOException {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2373, new Class[0], byte[].class);
            if (proxyResult.isSupported) {
                return (byte[]) proxyResult.result;
            }
            File file;
            // Strings starting with "file:/" are parsed as a URI so that a file: URI resolves to
            // its file; anything else is taken as a plain path.
            if (voiceFilePath.startsWith("file:/")) {
                file = new File(URI.create(voiceFilePath));
            } else {
                file = new File(voiceFilePath);
            }
            // Opening sits outside the try, so a missing file's FileNotFoundException leaves
            // directly and is logged only by getPostBlob.
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int count;
            try {
                while ((count = fis.read(buf)) != -1) {
                    stream.write(buf, 0, count);
                }
                // Returning inside the try still runs the finally block, so both streams are
                // closed on success.
                return stream.toByteArray();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/business/upload/api/PublishVoiceUploadApi$publishVoiceUploadRequest");
                e.printStackTrace();
            } finally {
                fis.close();
                stream.close();
            }
            // Reached only after the catch above has logged a read error; throwing makes
            // getPostBlob return null instead of a partial body.
            throw new IOException("Failed to read voice file");
        }

        @Override
        public Map<String, String> getExtraHeader() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2374, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, String> headers = new HashMap<>();
            // Must name the same boundary as BOUNDARY, because the body is split on it.
            headers.put("Content-Type", "multipart/form-data;boundary=" + "ymt360from");
            return headers;
        }
    }

    /**
     * Response to the upload; its data field holds the returned VoiceUpRespEntity.
     */
    public static class PublishVoiceUploadResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        public VoiceUpRespEntity data;

        public VoiceUpRespEntity getData() {
            return data;
        }
    }
}
