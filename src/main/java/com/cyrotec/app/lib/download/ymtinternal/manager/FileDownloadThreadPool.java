/*
 * Tracks download runnables by id in a SparseArray registry and runs them on a ThreadPoolExecutor,
 * either an internal one or one passed in. Submitting marks a runnable pending, registers it and
 * hands it to the executor. Cancelling stops it, removes it from the executor's queue and drops it
 * from the registry. Entries whose isExist is false are pruned by rebuilding the map: periodically
 * on submission, and before each cancel, size query or id listing. Registry access is guarded by
 * this object's monitor.
 */
package com.cyrotec.app.lib.download.ymtinternal.manager;

import android.util.SparseArray;

import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.manager.FileDownloadExecutors;
import com.cyrotec.app.lib.download.ymtinternal.FileDownloadRunnable;
import com.cyrotec.app.log.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class FileDownloadThreadPool {
    private SparseArray<FileDownloadRunnable> runnablePool = new SparseArray<>();
    private ThreadPoolExecutor mThreadPool;

    private final String THREAD_PREFIX = "Network";
    private int mMaxThreadCount;
    /**
     * Counts submissions on the internal-executor path since the last prune.
     */
    private int mIgnoreCheckTimes = 0;

    public FileDownloadThreadPool(int maxThreads) {
        mThreadPool = FileDownloadExecutors.newDefaultThreadPool(maxThreads, THREAD_PREFIX);
        mMaxThreadCount = maxThreads;
    }

    public synchronized boolean setMaxNetworkThreadCount(int count) {
        // shutdown lets runnables already queued finish on the old executor; only later
        // submissions use the new one.
        mThreadPool.shutdown();
        mThreadPool = FileDownloadExecutors.newDefaultThreadPool(count, THREAD_PREFIX);
        mMaxThreadCount = count;
        return true;
    }

    public void execute(FileDownloadRunnable runnable) {
        // Called before the runnable is registered or can start on a worker.
        runnable.onPending();
        synchronized (this) {
            runnablePool.put(runnable.getId(), runnable);
            mThreadPool.execute(runnable);
        }
        // Prune finished runnables from the pool every 600 submissions
        if (mIgnoreCheckTimes >= 600) {
            checkNoExist();
            mIgnoreCheckTimes = 0;
        } else {
            // Starting from 0, the counter reaches 600 after 600 submissions; the next submission
            // prunes and resets it.
            mIgnoreCheckTimes++;
        }
    }

    public void cancel(int id) {
        checkNoExist();
        synchronized (this) {
            final FileDownloadRunnable runnable = runnablePool.get(id);

            if (runnable != null) {
                runnable.cancelRunnable();
                // Removes the runnable only while it is still waiting in the queue; a runnable
                // that has already started stays on its worker after cancelRunnable.
                mThreadPool.remove(runnable);
            }

            // The id is removed even when no runnable was found, so an unknown id changes nothing.
            runnablePool.remove(id);

        }
    }

    /**
     * Only the listener is moved over; if the id has already been pruned, the new task's listener
     * is dropped.
     */
    public void mergeTask(int id, DownloadTask task) {
        synchronized (this) {
            final FileDownloadRunnable runnable = runnablePool.get(id);
            if (runnable != null) {
                runnable.task.setListener(task.getmListener());
            }
        }
    }

    private synchronized void checkNoExist() {
        // Keeps only runnables whose isExist is true; for example, with ids 3 and 8 where only 8
        // still exists, the new registry holds just 8.
        SparseArray<FileDownloadRunnable> runnablePoolNew = new SparseArray<>();
        for (int i = 0; i < runnablePool.size(); i++) {
            int key = runnablePool.keyAt(i);
            FileDownloadRunnable runnable = runnablePool.get(key);
            if (runnable.isExist()) {
                runnablePoolNew.put(key, runnable);
            }
        }
        runnablePool = runnablePoolNew;
    }

    public synchronized boolean isInThreadPool(int id) {
        FileDownloadRunnable runnable = runnablePool.get(id);
        return runnable != null && runnable.isExist();
    }

    /**
     * Prunes first, so the count includes only runnables that still exist.
     */
    public synchronized int exactSize() {
        checkNoExist();
        return runnablePool.size();
    }

    public synchronized List<Integer> getAllExactRunningDownloadIds() {
        checkNoExist();
        List<Integer> downloadingIds = new ArrayList<>();
        for (int i = 0; i < runnablePool.size(); i++) {
            FileDownloadRunnable runnable = runnablePool.get(runnablePool.keyAt(i));
            downloadingIds.add(runnable.getId());
        }
        return downloadingIds;
    }

    public void execute(FileDownloadRunnable runnable, ThreadPoolExecutor threadPool) {
        LogUtil.warn("task execute>>"+runnable.getId());
        runnable.onPending();
        synchronized (this) {
            runnablePool.put(runnable.getId(), runnable);
        }
        threadPool.execute(runnable);
    }

    public void cancel(int id, ThreadPoolExecutor threadPool) {
        checkNoExist();
        synchronized (this) {
            final FileDownloadRunnable runnable = runnablePool.get(id);

            if (runnable != null) {
                runnable.cancelRunnable();
                threadPool.remove(runnable);
            }

            runnablePool.remove(id);

        }
    }
}
