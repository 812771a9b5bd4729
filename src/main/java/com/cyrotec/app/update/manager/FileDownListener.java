package com.cyrotec.app.update.manager;

import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;

/**
 * The update's form of a download listener: created, progress with percent, status, success with
 * the saved path, error, paused and cancelled.
 */
public abstract class FileDownListener extends FileDownloadListener {

    public static final int STATUS_STARTED = 1;
    public static final int STATUS_PROGRESS = 3;
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_PAUSED = -2;
    public static final int STATUS_ERROR = -1;

    public abstract void onCreated(FileDownloadTask task);

    public abstract void onProgress(long sofar, long total, int percent);

    public abstract void onStatus(int status, long sofar, long total, int errorCode, String msg);

    public abstract void onSuccess(String savePath);

    public abstract void onError(HttpException exception, Throwable error);

    public abstract void onPaused();

    public abstract void onCancelled();

    @Override
    public void started(DownloadTask task) {
        onCreated(new FileDownloadTask());
        onStatus(STATUS_STARTED, 0, 0, 0, null);
    }

    @Override
    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
        int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
        onStatus(STATUS_PROGRESS, soFarBytes, totalBytes, 0, null);
        onProgress(soFarBytes, totalBytes, percent);
    }

    @Override
    public void completed(DownloadTask task, int soFarBytes, int totalBytes) {
        onStatus(STATUS_COMPLETED, soFarBytes, totalBytes, 0, null);
        onSuccess(task.getmPath());
    }

    @Override
    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
        onStatus(STATUS_PAUSED, soFarBytes, totalBytes, 0, null);
        onPaused();
    }

    @Override
    public void error(DownloadTask task, Throwable e, int code) {
        String message = e == null ? null : e.getMessage();
        onStatus(STATUS_ERROR, 0, 0, code, message);
        onError(new HttpException(code, message), e != null ? e : new Exception("download failed: " + code));
    }
}
