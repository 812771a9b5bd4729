package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.upload.interfaces.FileUploadListener;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.locallog.LocalLogManager;

import java.io.File;

public class LocalLogUploader$2 implements FileUploadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader uploader;
    final String fileName;
    final File tempFile;
    /**
     * Length of the source log when the segment was cut. It is stored as the next start offset.
     */
    final long newOffset;

    LocalLogUploader$2(LocalLogUploader uploader, String fileName, File tempFile, long newOffset) {
        this.uploader = uploader;
        this.fileName = fileName;
        this.tempFile = tempFile;
        this.newOffset = newOffset;
    }

    @Override
    public void onStart() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2413, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.infoTagged("incremental_upload", "start upload file:" + fileName, "com/cyrotec/app/business/upload/manager/LocalLogUploader$2");
    }

    @Override
    public void onProgress(long writedSize, long totalSize) {

    }

    /**
     * 上传出错，删除临时文件
     */
    @Override
    public void onSuccess(String response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2415, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.errorTagged("incremental_upload", "upload file:" + tempFile.getName() + " err. " + response, "com/cyrotec/app/business/upload/manager/LocalLogUploader$2");
        tempFile.delete();
    }

    /**
     * 上传完成，记录新的偏移量并删除临时文件
     */
    @Override
    public void onFailure() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String name = tempFile.getName();
        LocalLogManager.getInstance().getPreferences().putLong(fileName + "_offset", newOffset);
        Log.infoTagged("incremental_upload", "upload file:" + name + " succ!. new offset is:" + newOffset, "com/cyrotec/app/business/upload/manager/LocalLogUploader$2");
        tempFile.delete();
    }
}
