package com.cyrotec.app.update.manager;

import com.cyrotec.app.lib.download.DownloadTask;

/**
 * The download that a FileDownListener follows.
 */
public class FileDownloadTask {
    public final DownloadTask task;

    public FileDownloadTask(DownloadTask task) {
        this.task = task;
    }

    public int getId() {
        return task.getId();
    }
}
