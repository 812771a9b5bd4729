package com.cyrotec.app.lib.download.listener;

import com.cyrotec.app.lib.download.DownloadTask;

/**
 * Callbacks of one download, called on the download thread.
 */
public abstract class FileDownloadListener {

    /**
     * The connection is about to be opened.
     */
    public void started(DownloadTask task) {
    }

    public abstract void progress(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * The file is complete at the task's path.
     */
    public abstract void completed(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * The download was cancelled; the bytes loaded so far are kept for the next start.
     */
    public abstract void paused(DownloadTask task, int soFarBytes, int totalBytes);

    /**
     * The download failed for good; code is the HTTP status, or -1 when no response came.
     */
    public abstract void error(DownloadTask task, Throwable e, int code);

    /**
     * The download failed and is tried again; retryingTimes counts the retries, from 1.
     */
    public void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }
}
