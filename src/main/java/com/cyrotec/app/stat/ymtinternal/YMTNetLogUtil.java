package com.cyrotec.app.stat.ymtinternal;

import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.DetailInfo;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;

/**
 * Network log: one "log_net" entry per network event, its details (a JSON text) as message.
 */
public class YMTNetLogUtil {
    public static final String logNetName = "log_net";
    private static volatile YMTNetLogUtil instance;
    private final LogReporter logReporter;

    public static YMTNetLogUtil getInstance() {
        if (instance == null) {
            synchronized (YMTNetLogUtil.class) {
                if (instance == null) {
                    instance = new YMTNetLogUtil();
                }
            }
        }
        return instance;
    }

    private YMTNetLogUtil() {
        logReporter = LogReporterFactory.createReporter(logNetName, 10, 10);
    }

    /** An event without id is dropped. */
    public void logEvent(String event, String details) {
        AliLogEntity entity = new AliLogEntity(logNetName, LogLevel.INFO);
        try {
            entity.putEventInfo(EventInfo.EVENTINFO_EVENT_ID, event, LogNullEmptyStrategy.STRING_EMPTY_THROW_LOG, null);
        } catch (IllegalArgumentException e) {
            return;
        }
        entity.putDetailInfo(DetailInfo.DETAILINFO_MSG, details, LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
        logReporter.report(entity);
    }
}
