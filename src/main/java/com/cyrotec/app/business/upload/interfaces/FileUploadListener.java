/*
 * Callbacks an upload reports to: start, progress as written of total, success with a remote URL
 * string, or failure.
 */
package com.cyrotec.app.business.upload.interfaces;

public interface FileUploadListener {

    void onStart();

    void onProgress(long written, long total);

    void onSuccess(String mRemoteUrl);

    void onFailure();
}
