package com.cyrotec.app.tools.classmodifier;

/**
 * The hooks that the start of each AsyncTask body and rx action (preRunAction, with the class path
 * of the action and its kind, "AsyncTask" or "rx") and each new thread of the thread factories
 * (notifyNewThread) call. They keep nothing.
 */
public class ThreadMonitor {

    public static void preRunAction(String place, String kind) {
    }

    /**
     * Called by thread factories each time they create a thread.
     */
    public static void notifyNewThread() {
    }
}
