package com.cyrotec.app.stat.utils;

import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;

/**
 * Adds a page's stag to an ali log entry.
 */
public class AilLogStagUtils {
    /**
     * Puts the page's current stag as event_info.stag; a page without a stag adds no field.
     */
    public static void putStagInfo(AliLogEntity entity, IYmtPage page) {
        if (entity == null || page == null) {
            return;
        }
        entity.putEventInfo(EventInfo.EVENTINFO_STAG, page.getCurrentAllStag(), LogNullEmptyStrategy.STRING_EMPTY_THROW_FIELD, null);
    }
}
