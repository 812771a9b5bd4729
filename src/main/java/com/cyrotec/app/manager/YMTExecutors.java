package com.cyrotec.app.manager;

import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared thread pools:
 * the default pool (one thread per processor) for general work,
 * the background pool (two low-priority threads) for work nobody waits on,
 * and the task executor, one thread that runs its tasks strictly in submission order.
 * Idle threads end after 30 seconds.
 */
public class YMTExecutors {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final ExecutorService DEFAULT = newPool("ymt-default", Math.max(2, CPU_COUNT), Process.THREAD_PRIORITY_DEFAULT);
    private static final ExecutorService BACKGROUND = newPool("ymt-background", 2, Process.THREAD_PRIORITY_BACKGROUND);
    private static final ExecutorService TASK = newPool("ymt-task", 1, Process.THREAD_PRIORITY_BACKGROUND);

    private YMTExecutors() {
    }

    public static ExecutorService getDefaultExecutor() {
        return DEFAULT;
    }

    public static ExecutorService getBackgroundExecutor() {
        return BACKGROUND;
    }

    public static ExecutorService background() {
        return BACKGROUND;
    }

    public static ExecutorService getTaskExecutor() {
        return TASK;
    }

    private static ExecutorService newPool(final String name, int size, final int priority) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(() -> {
                    Process.setThreadPriority(priority);
                    r.run();
                }, name + "-" + count.getAndIncrement());
            }
        });
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
