package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.business.upload.interfaces.FileUploadListener;

/**
 * No-op listener used for today's batch, so those results are not reported anywhere.
 */
public class LocalLogUploader$1 implements FileUploadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LocalLogUploader uploader;

    LocalLogUploader$1(LocalLogUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(long writedSize, long totalSize) {

    }

    @Override
    public void onSuccess(String response) {

    }

    @Override
    public void onFailure() {

    }
}
