package com.cyrotec.app.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared pool for AsyncTasks that should run side by side rather than on AsyncTask's serial
 * executor. Up to twice the processor count plus one threads run at once; further tasks wait in an
 * unbounded queue. executor, EXECUTOR and THREAD_POOL are the same pool.
 */
public class MaxThreadPoolExecutor {
    private static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;

    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "MaxThreadPool #" + count.getAndIncrement());
        }
    };

    public static final Executor THREAD_POOL = createPool();
    public static final Executor EXECUTOR = THREAD_POOL;
    public static final Executor executor = THREAD_POOL;

    private MaxThreadPoolExecutor() {
    }

    private static Executor createPool() {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), THREAD_FACTORY);
        // Idle threads end after 30 seconds, so the pool costs nothing while unused.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
