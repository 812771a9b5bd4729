package com.cyrotec.app.business.ad.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.apiEntity.AdTrackData;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action1;

public class AdvertTrackUtil$1 implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdTrackData data;

    AdvertTrackUtil$1(AdvertTrackUtil util, AdTrackData data) {
        super();
        this.util = util;
        this.data = data;
    }

    final AdvertTrackUtil util;

    @Override
    public void call(final Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 257, new Class[]{Object.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/ad/util/AdvertTrackUtil$1", "rx");
        // keep at most 100 cached tracks, upload once 10 have accumulated
        synchronized (AdvertTrackUtil.pendingTracks) {
            if (AdvertTrackUtil.pendingTracks.size() < 100) {
                AdvertTrackUtil.pendingTracks.add(data);
            }

            if (AdvertTrackUtil.pendingTracks.size() >= 10) {
                util.sendPendingTracks();
            }
        }
    }
}
