package com.cyrotec.app.stat.ymtinternal;

import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;

/**
 * Foreground log: an "enter_foreground" entry each time the app comes to the foreground and a
 * "foreground_time" entry with the time it stayed there.
 */
public class YMTForegroundLogUtil {
    public static final String logForegroundName = "log_foreground";
    private static volatile YMTForegroundLogUtil instance;
    private final LogReporter logReporter;

    public static YMTForegroundLogUtil getInstance() {
        if (instance == null) {
            synchronized (YMTForegroundLogUtil.class) {
                if (instance == null) {
                    instance = new YMTForegroundLogUtil();
                }
            }
        }
        return instance;
    }

    private YMTForegroundLogUtil() {
        logReporter = LogReporterFactory.createReporter(logForegroundName, 10, 10);
    }

    public void onForeground() {
        AliLogEntity entity = new AliLogEntity(logForegroundName, LogLevel.INFO);
        entity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, "enter_foreground", LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
        logReporter.report(entity);
    }

    /** gapTime: ms the app stayed in the foreground. */
    public void reportForegroundTime(long gapTime) {
        AliLogEntity entity = new AliLogEntity(logForegroundName, LogLevel.INFO);
        entity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, "foreground_time", LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
        entity.putEventInfo(EventInfo.EVENTINFO_DURATION, gapTime, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
        logReporter.report(entity);
    }
}
