package com.cyrotec.app.stat;

import com.cyrotec.app.log.ali.DetailInfo;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;
import com.cyrotec.app.stat.ymtinternal.YMTStatLogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App statistics sent to the "log_stat" log through YMTStatLogUtil.
 */
public class AppStatServiceUtil {

    /** The fields a stat event may carry, with the field each one fills. */
    public enum AppStatParam {
        MESSAGE(DetailInfo.DETAILINFO_MSG, LogNullEmptyStrategy.STRING_EMPTY_DEFAULT, ""),
        COST(EventInfo.EVENTINFO_COST, LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0L);

        private final Object eventItem;
        private final LogNullEmptyStrategy nullEmptyStrategy;
        private final Object def;

        AppStatParam(Object eventItem, LogNullEmptyStrategy nullEmptyStrategy, Object def) {
            this.eventItem = eventItem;
            this.nullEmptyStrategy = nullEmptyStrategy;
            this.def = def;
        }

        /** An EventInfo or a DetailInfo field. */
        public Object getEventItem() {
            return eventItem;
        }

        public LogNullEmptyStrategy getNullEmptyStrategy() {
            return nullEmptyStrategy;
        }

        public Object getDef() {
            return def;
        }
    }

    public static class Builder {
        private final String eventId;
        private final Map<AppStatParam, Object> params = new LinkedHashMap<AppStatParam, Object>();

        public Builder(String eventId) {
            this.eventId = eventId;
        }

        public Builder put(AppStatParam param, Object value) {
            params.put(param, value);
            return this;
        }

        public String getEventId() {
            return eventId;
        }

        public Map<AppStatParam, Object> getParams() {
            return params;
        }
    }

    public static void trackEvent(String eventId, String message, long cost) {
        YMTStatLogUtil.getInstance().logStat(new Builder(eventId)
                .put(AppStatParam.MESSAGE, message)
                .put(AppStatParam.COST, cost));
    }
}
