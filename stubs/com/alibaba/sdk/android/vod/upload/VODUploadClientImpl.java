// Stand-in for the Aliyun VOD upload SDK's VODUploadClientImpl (com.alibaba.sdk.android.vod.upload):
// a small upload service of its own. The client keeps the files added; once init() gave it the STS
// credentials and its callback, start() stores each waiting file under an object key of its own
// ("sv/<id>/<file name>") in the app's files folder "vod", which stands for the bucket, and reports it
// to the callback as uploaded with that object (onUploadFinished of a ResumableVODUploadCallback). A
// file that is gone or cannot be stored is reported failed (FILE_NOT_EXIST, or UPLOAD_FAILED). Before
// init() there is no callback and start() does nothing.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VODUploadClientImpl {
    public static final String FILE_NOT_EXIST = "FileNotExist";
    public static final String UPLOAD_FAILED = "UploadFailed";

    private final Context context;
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
        this.context = context;
    }

    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime,
                     VODUploadCallback callback) {
        this.callback = callback;
    }

    public void resumeWithToken(String accessKeyId, String accessKeySecret, String securityToken, String expireTime) {
    }

    public void setPartSize(long partSize) {
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    public void start() {
        if (callback == null) {
            return;
        }
        for (UploadFileInfo info : new ArrayList<>(files)) {
            if (info.getStatus() != UploadStateType.INIT) {
                continue;
            }
            File source = new File(info.getFilePath());
            if (!source.isFile()) {
                info.setStatus(UploadStateType.FAIlURE);
                callback.onUploadFailed(info, FILE_NOT_EXIST, "no file at " + info.getFilePath());
                continue;
            }
            String object = "sv/" + UUID.randomUUID() + "/" + source.getName();
            try {
                File stored = new File(new File(context.getFilesDir(), "vod"), object);
                stored.getParentFile().mkdirs();
                Files.copy(source.toPath(), stored.toPath());
            } catch (IOException e) {
                info.setStatus(UploadStateType.FAIlURE);
                callback.onUploadFailed(info, UPLOAD_FAILED, e.toString());
                continue;
            }
            info.setObject(object);
            info.setStatus(UploadStateType.SUCCESS);
            if (callback instanceof ResumableVODUploadCallback) {
                ((ResumableVODUploadCallback) callback).onUploadFinished(info, new VodUploadResult());
            }
        }
    }
}
