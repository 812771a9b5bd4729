package com.cyrotec.lib.launcher;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's start tasks off the main thread, one after another in the order they were
 * added. A task that throws ends only itself.
 */
public class YmtTaskDispatcher {
    private static volatile YmtTaskDispatcher instance;
    private final Context context;
    private final List<Runnable> tasks = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private YmtTaskDispatcher(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new YmtTaskDispatcher(context);
        }
    }

    public static YmtTaskDispatcher getInstance() {
        if (instance == null) {
            throw new IllegalStateException("YmtTaskDispatcher.init was not called");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public synchronized YmtTaskDispatcher addTask(Runnable task) {
        tasks.add(task);
        return this;
    }

    /** Hands the tasks added so far to the worker thread and forgets them. */
    public synchronized void start() {
        for (final Runnable task : tasks) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Throwable e) {
                        android.util.Log.e("YmtTaskDispatcher", "start task failed", e);
                    }
                }
            });
        }
        tasks.clear();
    }
}
