package com.cyrotec.app.lib.download.ymtinternal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.download.utils.LogUtils;
import com.cyrotec.app.lib.download.ymtinternal.entity.FileDownloadHeader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Downloads one task's url into its file. Bytes go to "file.temp" first, which is renamed when
 * complete; a cancelled or failed download resumes from that file on its next start.
 */
public class FileDownloadRunnable implements Runnable {
    private static final int STATE_PENDING = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_DONE = 3;

    public final DownloadTask task;
    private final int autoRetryTimes;
    private final FileDownloadHeader header;
    private final int callbackMinIntervalMillis;
    private final int callbackProgressTimes;
    private final boolean forceReDownload;
    private final boolean wifiRequired;
    private volatile boolean canceled;
    private volatile int state;

    public FileDownloadRunnable(DownloadTask task, int autoRetryTimes, FileDownloadHeader header,
                                int callbackMinIntervalMillis, int callbackProgressTimes,
                                boolean forceReDownload, boolean wifiRequired) {
        this.task = task;
        this.autoRetryTimes = autoRetryTimes;
        this.header = header;
        this.callbackMinIntervalMillis = callbackMinIntervalMillis;
        this.callbackProgressTimes = callbackProgressTimes;
        this.forceReDownload = forceReDownload;
        this.wifiRequired = wifiRequired;
    }

    public int getId() {
        return task.getId();
    }

    public void onPending() {
        state = STATE_PENDING;
    }

    /**
     * Stops the download at its next read; the listener gets paused.
     */
    public void cancelRunnable() {
        canceled = true;
    }

    /**
     * True while the download waits or runs.
     */
    public boolean isExist() {
        return state == STATE_PENDING || state == STATE_RUNNING;
    }

    @Override
    public void run() {
        state = STATE_RUNNING;
        try {
            download();
        } finally {
            state = STATE_DONE;
        }
    }

    private FileDownloadListener listener() {
        return task.getmListener();
    }

    /**
     * The listener for a last callback: the runnable counts as done first, so a listener may
     * start the same download again from its completed, paused or error callback.
     */
    private FileDownloadListener finished() {
        state = STATE_DONE;
        return listener();
    }

    private void download() {
        File target = targetFile();
        if (canceled) {
            notifyPaused(0, task.getTotal());
            return;
        }
        if (!forceReDownload && target.exists() && target.length() > 0) {
            int length = (int) target.length();
            LogUtils.i("task " + getId() + " already downloaded: " + target);
            if (listener() != null) {
                finished().completed(task, length, length);
            }
            return;
        }
        if (wifiRequired && !isWifiConnected()) {
            if (listener() != null) {
                finished().error(task, new IllegalStateException("wifi required"), -1);
            }
            return;
        }
        if (listener() != null) {
            listener().started(task);
        }
        File temp = new File(target.getPath() + ".temp");
        if (forceReDownload && temp.exists()) {
            temp.delete();
        }
        int retries = 0;
        while (true) {
            try {
                transfer(target, temp);
                return;
            } catch (HttpStatusException e) {
                LogUtils.e("task " + getId() + " failed", e);
                if (listener() != null) {
                    finished().error(task, e, e.status);
                }
                return;
            } catch (IOException e) {
                if (retries < autoRetryTimes && !canceled) {
                    retries++;
                    if (listener() != null) {
                        listener().retry(task, e, retries, (int) temp.length());
                    }
                    continue;
                }
                LogUtils.e("task " + getId() + " failed", e);
                if (listener() != null) {
                    finished().error(task, e, -1);
                }
                return;
            }
        }
    }

    private void transfer(File target, File temp) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long soFar = temp.exists() ? temp.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(task.getmUrl()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (header != null) {
                for (Map.Entry<String, List<String>> entry : header.getHeaders().entrySet()) {
                    for (String value : entry.getValue()) {
                        connection.addRequestProperty(entry.getKey(), value);
                    }
                }
            }
            if (soFar > 0) {
                connection.setRequestProperty("Range", "bytes=" + soFar + "-");
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                soFar = 0;
            } else if (status != HttpURLConnection.HTTP_PARTIAL) {
                throw new HttpStatusException(status);
            }
            long length = connection.getContentLength();
            int total = length < 0 ? -1 : (int) (soFar + length);
            if (total > 0) {
                task.setTotal(total);
            }
            RandomAccessFile out = new RandomAccessFile(temp, "rw");
            InputStream in = connection.getInputStream();
            try {
                out.setLength(soFar);
                out.seek(soFar);
                byte[] buffer = new byte[8192];
                long step = total > 0 && callbackProgressTimes > 0 ? total / callbackProgressTimes : 0;
                long lastBytes = soFar;
                long lastTime = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (canceled) {
                        notifyPaused((int) soFar, total);
                        return;
                    }
                    out.write(buffer, 0, count);
                    soFar += count;
                    long now = System.currentTimeMillis();
                    if (listener() != null && soFar - lastBytes >= step && now - lastTime >= callbackMinIntervalMillis) {
                        lastBytes = soFar;
                        lastTime = now;
                        listener().progress(task, (int) soFar, total);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot rename " + temp + " to " + target);
            }
            if (listener() != null) {
                finished().completed(task, (int) soFar, total < 0 ? (int) soFar : total);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void notifyPaused(int soFar, int total) {
        if (listener() != null) {
            finished().paused(task, soFar, total);
        }
    }

    /**
     * The task's path, or, when the path is a folder, the task's file name (else the url's last
     * segment) inside it.
     */
    private File targetFile() {
        if (!task.ismPathAsDirectory()) {
            return new File(task.getmPath());
        }
        String name = task.getmFilename();
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(task.getmUrl()).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(getId());
        }
        return new File(task.getmPath(), name);
    }

    private static boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseYMTApp.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status) {
            super("HTTP status " + status);
            this.status = status;
        }
    }
}
