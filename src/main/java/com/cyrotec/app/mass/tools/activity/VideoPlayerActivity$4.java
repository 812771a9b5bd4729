/*
 * Download listener for a remote video that has no local copy; isLowMemoryDevice creates it with
 * the target file. On start it shows the preview and progress bar on the UI thread. On completion,
 * if the target is a regular file, it swaps filePathOrUrl to the local path and keeps the URL in
 * originalUrl. It then sets up the player and schedules playback. On error it removes the file
 * and, 500 ms later, reports the failure and closes. Progress and pause events are ignored.
 */
package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;

import java.io.File;

public class VideoPlayerActivity$4 extends FileDownloadListener {
    public static ChangeQuickRedirect quickRedirect;

    final VideoPlayerActivity activity;

    final File videoFile;

    VideoPlayerActivity$4(VideoPlayerActivity videoPlayerActivity, File file) {
        this.activity = videoPlayerActivity;
        this.videoFile = file;
    }

    @Override
    public void progress(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    }

    @Override
    public void paused(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
    }

    @Override
    public void completed(DownloadTask downloadTask, int soFarBytes, int totalBytes) {
        if (PatchProxy.proxy(new Object[]{downloadTask, new Integer(soFarBytes), new Integer(totalBytes)}, this, quickRedirect, false, 5551, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("downloading onCompleted");
        File file = this.videoFile;
        // If the file is missing or is not a regular file, nothing happens and the progress bar
        // shown at start stays visible.
        if (file.exists() && file.isFile()) {
            // originalUrl has to be saved before filePathOrUrl is overwritten, because the delete
            // paths post and broadcast originalUrl.
            this.activity.originalUrl = this.activity.filePathOrUrl;
            this.activity.filePathOrUrl = file.getAbsolutePath();
            VideoPlayerActivity.callLoadVideoSource(this.activity, this.activity.filePathOrUrl);
            this.activity.hasLocalFile = true;
            // dispatchBackToFragments checks that the new local path exists and schedules play
            // after 300 ms.
            this.activity.dispatchBackToFragments();
        }
    }

    @Override
    public void started(DownloadTask downloadTask) {
        if (PatchProxy.proxy(new Object[]{downloadTask}, this, quickRedirect, false, 5552, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view changes go through runOnUiThread, so they run on the UI thread whichever thread
        // reports the start.
        this.activity.runOnUiThread(new VideoPlayerActivity$4$1(this));
    }

    @Override
    public void error(DownloadTask downloadTask, Throwable e, int code) {
        if (PatchProxy.proxy(new Object[]{downloadTask, e, new Integer(code)}, this, quickRedirect, false, 5553, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("downloading onFail");
        if (this.videoFile != null && this.videoFile.exists()) {
            this.videoFile.delete();
        }
        // postDelayed on previewImage runs the toast and finish on the UI thread 500 ms later.
        this.activity.previewImage.postDelayed(new VideoPlayerActivity$4$2(this), 500);
    }
}
