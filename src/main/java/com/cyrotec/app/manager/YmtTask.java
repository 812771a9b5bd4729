package com.cyrotec.app.manager;

import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * A named unit of work for the YMTExecutors pools. While it runs, the thread carries the task's
 * name; a throwable escaping execute is logged and ends only this task.
 */
public abstract class YmtTask implements Runnable {
    private final String name;

    public YmtTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void execute();

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String threadName = thread.getName();
        thread.setName(name);
        try {
            execute();
        } catch (Throwable e) {
            LocalLog.log(e, "com/cyrotec/app/manager/YmtTask");
        } finally {
            thread.setName(threadName);
        }
    }
}
