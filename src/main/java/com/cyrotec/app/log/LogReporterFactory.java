package com.cyrotec.app.log;

import java.util.HashMap;
import java.util.Map;

/**
 * One LogReporter per log store: asking again for a store returns the reporter made first, with
 * its first batch settings.
 */
public class LogReporterFactory {
    private static final Map<String, LogReporter> reporters = new HashMap<String, LogReporter>();

    public static LogReporter create(String logStore, int batchSize, int flushSeconds) {
        synchronized (reporters) {
            LogReporter reporter = reporters.get(logStore);
            if (reporter == null) {
                reporter = new LogReporter(logStore, batchSize, flushSeconds);
                reporters.put(logStore, reporter);
            }
            return reporter;
        }
    }

    public static LogReporter createReporter(String logStore, int batchSize, int flushSeconds) {
        return create(logStore, batchSize, flushSeconds);
    }

    /** Writes out what every reporter still holds. */
    public static void flushAll() {
        synchronized (reporters) {
            for (LogReporter reporter : reporters.values()) {
                reporter.flush();
            }
        }
    }
}
