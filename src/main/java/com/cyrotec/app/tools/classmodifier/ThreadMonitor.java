package com.cyrotec.app.tools.classmodifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps track of what runs on background threads. preRunAction is called at the start of each
 * AsyncTask body and rx action with the class path of the action and its kind ("AsyncTask", "rx"),
 * so the action last started on a thread and the number of actions of each kind can be read back.
 */
public class ThreadMonitor {
    private static final ThreadLocal<String> currentAction = new ThreadLocal<String>();
    private static final Map<String, AtomicInteger> runCounts = new ConcurrentHashMap<String, AtomicInteger>();
    private static final AtomicInteger newThreads = new AtomicInteger();

    public static void preRunAction(String place, String kind) {
        currentAction.set(place);
        String key = kind == null ? "" : kind;
        AtomicInteger count = runCounts.get(key);
        if (count == null) {
            synchronized (runCounts) {
                count = runCounts.get(key);
                if (count == null) {
                    count = new AtomicInteger();
                    runCounts.put(key, count);
                }
            }
        }
        count.incrementAndGet();
    }

    /**
     * Called by thread factories each time they create a thread.
     */
    public static void notifyNewThread() {
        newThreads.incrementAndGet();
    }

    /** The place passed to the last preRunAction on the calling thread, or null. */
    public static String getCurrentAction() {
        return currentAction.get();
    }

    public static int getRunCount(String kind) {
        AtomicInteger count = runCounts.get(kind);
        return count == null ? 0 : count.get();
    }

    public static int getNewThreadCount() {
        return newThreads.get();
    }
}
