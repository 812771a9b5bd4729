package com.cyrotec.app.tools.classmodifier;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after the place that owns the executor, with a running number
 * ("com/ymt360/app/mass/tools/activity/GalleryActivity-1"), and reports it to ThreadMonitor.
 */
public class YmtThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger index = new AtomicInteger();

    public YmtThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + index.incrementAndGet());
        ThreadMonitor.notifyNewThread();
        PopStack.pop(thread.getName());
        return thread;
    }
}
