/*
 * Sends a local file to the log service in pieces. MakeBlockRequest posts the first block_size
 * bytes of the file with the block size as a parameter. BlockPutRequest posts the block_size bytes
 * that start at a given offset, together with a token. MakeFileRequest carries only the file name,
 * total size and token. Each block is read from disk into memory when its body is requested, and
 * when isLogUpload is set the bytes pass through LocalLogUploader.countBytes before being sent.
 * All three requests share MakeBlockResponse.
 */
package com.cyrotec.app.business.upload.api;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.upload.entity.UploadLargeFIleResponseEntity;
import com.cyrotec.app.business.upload.manager.LocalLogUploader;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalLogApi {

    /**
     * Overrides neither getPostBlob nor toJSONObject, so filename, filesize and token are its only
     * data.
     */
    @Post("/log/mkfile")
    public static class MakeFileRequest extends YmtRequest<MakeBlockResponse> {
        public String filename;//文件名称
        public long filesize;
        public String token;

        public MakeFileRequest(String token, String filename, long filesize) {
            this.token = token;
            this.filename = filename;
            this.filesize = filesize;
        }

    }

    /**
     * 按偏移量上传文件的一个分块
     *
     * @token 从response中获取的token
     * @offset 文件的偏移量
     * @file_path 文件路径
     * @block_size 块大小
     */
    @Post(value = "/log/bput", postType = 2)
    public static class BlockPutRequest extends YmtRequest<MakeBlockResponse> {

        private long block_size;//块大小

        public String token;//uploadToken混合的字符串

        /**
         * Held as an int, so block start positions are limited to int range even though block_size
         * is a long.
         */
        private int offset;//上传偏移量

        private boolean isLogUpload;//是否是日志上传

        private String file_path;//文件路径

        /**
         * Defaults isLogUpload to false, so the block bytes are sent unchanged.
         */
        public BlockPutRequest(long block_size, int offset, String file_path, String token) {
            this(block_size, offset, file_path, token, false);
        }

        public BlockPutRequest(long block_size, int offset, String file_path, String token, boolean isLogUpload) {
            this.block_size = block_size;
            this.offset = offset;
            this.file_path = file_path;
            this.token = token;
            this.isLogUpload = isLogUpload;
        }

        @Override
        public byte[] getPostBlob() {
            RandomAccessFile raf = null;
            ByteArrayOutputStream bis = null;

            long readIndex = 0;

            try {
                File file = new File(file_path);

                raf = new RandomAccessFile(file, "r");
                bis = new ByteArrayOutputStream();
                byte[] tempbuf = new byte[4096];
                int len;
                readIndex = offset;//已经上传到的位置
                // Positions the file at the block start so that earlier blocks are skipped without
                // being read.
                raf.seek(readIndex);
                while (true) {
                    if ((readIndex + 4096) > (offset + block_size)) {
                        //最后不足4096
                        if (readIndex < (offset + block_size)) {
                            // This branch runs only when fewer than 4096 bytes remain, so the int
                            // length always fits within tempbuf.
                            int lastReadLen = raf.read(tempbuf, 0, (int) ((offset + block_size) - readIndex));
                            if (lastReadLen > 0) {
                                bis.write(tempbuf, 0, lastReadLen);
                            }
                        }
                        break;
                    }
                    len = raf.read(tempbuf);
                    if (len == -1) {
                        break;//中断循环
                    } else {
                        bis.write(tempbuf, 0, len);
                        readIndex += len;
                    }
                }
                return isLogUpload ? LocalLogUploader.countBytes(bis.toByteArray()) : bis.toByteArray();
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/upload/api/LocalLogApi$BlockPutRequest");
                if (BaseYMTApp.getApp().isDebug()) {
                    e.printStackTrace();
                }
                // Any failure, including a missing file, is logged and rethrown as an unchecked
                // exception. Its message is the exception class name joined directly to the
                // original message, so the caller gets an error instead of an empty body.
                throw new RuntimeException(e.getClass().getName() + e.getMessage());
            } finally {
                try {
                    if (raf != null) {
                        raf.close();
                    }
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/business/upload/api/LocalLogApi$BlockPutRequest");
                    e.printStackTrace();
                }
                try {
                    if (bis != null)
                        bis.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/business/upload/api/LocalLogApi$BlockPutRequest");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            JSONObject param = new JSONObject();
            param.put("token", token);//混合的token
            param.put("offset", offset);//偏移量
            return param;
        }
    }

    @Post(value = "/log/mkblk", postType = 2)
    public static class MakeBlockRequest extends YmtRequest<MakeBlockResponse> {
        public long block_size;//文件分块的大小

        public String file_path;//文件的地址

        private boolean isLogUpload;//是否是日志上传

        public MakeBlockRequest(long block_size, String file_path) {
            this(block_size, file_path, false);
        }

        public MakeBlockRequest(long block_size, String file_path, boolean isLogUpload) {
            this.file_path = file_path;
            this.block_size = block_size;
            this.isLogUpload = isLogUpload;
        }

        @Override
        public byte[] getPostBlob() {
            FileInputStream fis = null;
            ByteArrayOutputStream bis = null;
            try {
                File file = new File(file_path);
                fis = new FileInputStream(file);
                bis = new ByteArrayOutputStream();
                byte[] tempbuf = new byte[4096];
                long readSum = 0;//文件读取的总的大小
                int len;//本次读取文件的大小
                while (true) {
                    if ((readSum + 4096) > block_size) {
                        //最后不足4096
                        if (readSum < block_size) {
                            int lastReadLen = fis.read(tempbuf, 0, (int) (block_size - readSum));
                            if (lastReadLen > 0) {
                                bis.write(tempbuf, 0, lastReadLen);
                            }
                        }
                        break;
                    }
                    len = fis.read(tempbuf);
                    if (len == -1) {
                        break;//中断循环
                    } else {
                        bis.write(tempbuf, 0, len);
                        readSum += len;
                    }
                }
                return isLogUpload ? LocalLogUploader.countBytes(bis.toByteArray()) : bis.toByteArray();
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/upload/api/LocalLogApi$MakeBlockRequest");
                if (BaseYMTApp.getApp().isDebug()) {
                    e.printStackTrace();
                }
                // Failures are logged and rethrown unchecked, as in BlockPutRequest.
                throw new RuntimeException(e.getClass().getName() + e.getMessage());
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/business/upload/api/LocalLogApi$MakeBlockRequest");
                    e.printStackTrace();
                }
                try {
                    if (bis != null)
                        bis.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/business/upload/api/LocalLogApi$MakeBlockRequest");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            JSONObject param = new JSONObject();
            param.put("bsize", block_size);//大小
            return param;
        }

    }

    /**
     * Shared response type for all three requests in this file; the result entity sits in data.
     */
    public static class MakeBlockResponse extends YmtResponse {
        public UploadLargeFIleResponseEntity data;
    }

}
