/*
 * Keeps a shared list of registered advert events and runs each one's performEvent on a single
 * background thread, starting at once and then every 100 ms. The add that makes the list non-empty
 * builds a fresh executor (first shutting down any old one) and schedules one repeating task. The
 * remove that leaves the list empty shuts the executor down. The list is copy-on-write, so the
 * task can iterate over it while other threads add or remove events.
 */
package com.cyrotec.app.business.ad.ymtinternal.manager;

import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.YmtThreadFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 定时执行已注册的广告事件
 */
public class AdvertStatManager {
    public static final int MAX_EVENTS = 100;

    private static AdvertStatManager instance;

    /**
     * Copy-on-write: each iteration in ScrollTask walks a snapshot, so adds or removes during a
     * tick neither throw nor change the tick in progress.
     */
    private List<AdvertEvent> events = new CopyOnWriteArrayList<>();

    private ScheduledThreadPoolExecutor scheduler;
    private ScrollTask scrollTask;

    public static AdvertStatManager getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (AdvertStatManager.class) {
            if (instance != null) {
                return instance;
            }
            instance = new AdvertStatManager();
        }

        return instance;
    }

    public void addEvent(AdvertEvent event) {
        events.add(event);
        // A size of 1 right after adding means this add made the list non-empty, so the ticking
        // starts here. Later adds join the running task.
        if (events.size() == 1) {
            startScheduler();
        }
    }

    public void removeEvent(AdvertEvent event) {
        events.remove(event);
        if (events.size() == 0) {
            stopScheduler();
        }
    }

    private void startScheduler() {
        // Any executor still held is shut down before a new one replaces the field, so two
        // executors are not left ticking over the same list.
        stopScheduler();
        scheduler = new ScheduledThreadPoolExecutor(1,
                new YmtThreadFactory("com/ymt360/app/business/ad/ymtinternal/manager/AdvertStatManager"));
        scheduleScrollTask();
    }

    private void scheduleScrollTask() {
        if (scrollTask == null) {
            scrollTask = new ScrollTask();
        }

        // An initial delay of 0 runs the events at once, then at a fixed 100 ms rate. The same
        // ScrollTask instance is reused across restarts.
        scheduler.scheduleAtFixedRate(scrollTask, 0, 100, TimeUnit.MILLISECONDS);
    }

    private void stopScheduler() {
        if (scheduler != null) {
            try {
                // shutdownNow cancels the repeating task and interrupts a run in progress. Errors
                // are logged, not rethrown.
                scheduler.shutdownNow();
                scheduler.shutdown();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/ad/ymtinternal/manager/AdvertStatManager");
                e.printStackTrace();
            }
        }
    }

    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // Null entries, which the list accepts, are skipped rather than failing the whole
            // tick.
            for (AdvertEvent event : events) {
                if (event != null) {
                    event.performEvent();
                }
            }
        }
    }

    public interface AdvertEvent {
        void performEvent();
    }
}
