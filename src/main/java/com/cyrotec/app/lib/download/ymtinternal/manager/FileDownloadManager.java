/*
 * Sends download tasks to a shared FileDownloadThreadPool and cancels them by id, using either the
 * pool's own executor or one the caller passes in. A lazily created instance starts with five
 * threads, and init can change that. Each execute call first asks the pool whether a live runnable
 * exists for the task id. If none does, the task is wrapped in a FileDownloadRunnable and
 * submitted; if one does, only the new listener is handed over, and only when the task reports
 * isOverided.
 */
package com.cyrotec.app.lib.download.ymtinternal.manager;

import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.utils.LogUtils;
import com.cyrotec.app.lib.download.ymtinternal.FileDownloadRunnable;

import java.util.concurrent.ThreadPoolExecutor;

public class FileDownloadManager {
    private FileDownloadThreadPool fileDownloadThreadPool;

    private final int DEFAULT_MAX_TREAD_NUM = 5;

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully built
     * manager.
     */
    private static volatile FileDownloadManager instance;

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager();
                }
            }
        }
        return instance;
    }

    public FileDownloadManager() {
        fileDownloadThreadPool = new FileDownloadThreadPool(DEFAULT_MAX_TREAD_NUM);
    }

    /**
     * Swaps in a new internal executor with maxTreadNum threads; runnables already submitted stay
     * on the old executor, which is shut down.
     */
    public void init(int maxTreadNum) {
        fileDownloadThreadPool.setMaxNetworkThreadCount(maxTreadNum);
    }

    public void execute(DownloadTask task) {
        LogUtils.i("task prepare execute:" + task.getId());
        // An earlier runnable with the same id that no longer exists counts as absent here, so the
        // task is submitted again and replaces the old registry entry.
        if (!fileDownloadThreadPool.isInThreadPool(task.getId())) {

            LogUtils.i("task start not merge:" + task.getId());

            FileDownloadRunnable taskRunnable = new FileDownloadRunnable(task, task.getmAutoRetryTimes(), task.getHeader(), task.getmCallbackProgressMinIntervalMillis(), task.getmCallbackProgressTimes(), task.ismIsForceReDownload(), task.ismIsWifiRequired());

            LogUtils.i("task start execute:" + task.getId());

            fileDownloadThreadPool.execute(taskRunnable);
        } else {
            // Already queued or running: only hand over the new listener
            if (task.isOverided()) {

                LogUtils.i("task start merge:" + task.getId());

                fileDownloadThreadPool.mergeTask(task.getId(), task);
            }
        }
    }

    public void cancelTask(int downloadId) {
        LogUtils.i("cancelTask:" + downloadId);
        fileDownloadThreadPool.cancel(downloadId);
    }
    /**
     * Same flow as execute(DownloadTask), but the runnable runs on the caller's executor while
     * still being registered in the pool's id map, so duplicate checks and merging cover both
     * paths.
     */
    public void execute(DownloadTask task, ThreadPoolExecutor threadPool) {
        LogUtils.i("task prepare execute:" + task.getId());
        if (!fileDownloadThreadPool.isInThreadPool(task.getId())) {

            LogUtils.i("task start not merge:" + task.getId());

            FileDownloadRunnable taskRunnable = new FileDownloadRunnable(task, task.getmAutoRetryTimes(), task.getHeader(), task.getmCallbackProgressMinIntervalMillis(), task.getmCallbackProgressTimes(), task.ismIsForceReDownload(), task.ismIsWifiRequired());

            LogUtils.i("task start execute:" + task.getId());

            fileDownloadThreadPool.execute(taskRunnable, threadPool);
        } else {
            if (task.isOverided()) {

                LogUtils.i("task start merge:" + task.getId());

                fileDownloadThreadPool.mergeTask(task.getId(), task);
            }
        }
    }

    /**
     * Pass the executor the task was submitted to, so that a runnable still waiting in its queue
     * is removed from it.
     */
    public void cancelTask(int id, ThreadPoolExecutor threadPoolExecutor) {
        LogUtils.i("cancelTask:" + id);
        fileDownloadThreadPool.cancel(id, threadPoolExecutor);
    }

}
