package com.cyrotec.app.stat;

import android.os.Process;
import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Launch timing. start/mark/beginTrace open a span under a name, end/endTrace close it and keep
 * its duration in ms; a span closed without being opened is ignored. reportLaunchTime sends the
 * closed spans as the stat event "app_launch_time" ({span=ms, ..., first_launch=true|false}).
 */
public class TimeUtils {
    private static final Map<String, Long> starts = new LinkedHashMap<String, Long>();
    private static final Map<String, Long> durations = new LinkedHashMap<String, Long>();
    private static boolean firstLaunch;

    public static synchronized void start(String name) {
        starts.put(name, SystemClock.elapsedRealtime());
    }

    public static void mark(String name) {
        start(name);
    }

    public static void beginTrace(String name) {
        start(name);
    }

    public static synchronized void end(String name) {
        Long start = starts.remove(name);
        if (start != null) {
            durations.put(name, SystemClock.elapsedRealtime() - start);
        }
    }

    public static void endTrace(String name) {
        end(name);
    }

    public static synchronized void endAllTraces() {
        for (String name : starts.keySet().toArray(new String[0])) {
            end(name);
        }
    }

    /** Keeps, as "permission_granted", the ms from process start until the permissions were granted. */
    public static synchronized void markPermissionGranted() {
        durations.put("permission_granted", SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }

    public static synchronized void onFirstLaunch() {
        firstLaunch = true;
    }

    public static void reportLaunchTime() {
        report("app_launch_time");
    }

    /** Same report, as the event "app_traces", for the spans closed after the launch. */
    public static void reportTraces() {
        report("app_traces");
    }

    private static void report(String eventId) {
        String[] args;
        synchronized (TimeUtils.class) {
            args = new String[1 + durations.size() * 2 + 2];
            int i = 0;
            args[i++] = eventId;
            for (Map.Entry<String, Long> entry : durations.entrySet()) {
                args[i++] = entry.getKey();
                args[i++] = String.valueOf(entry.getValue());
            }
            args[i++] = "first_launch";
            args[i] = String.valueOf(firstLaunch);
            durations.clear();
        }
        StatServiceUtil.trackEvent(args);
    }
}
