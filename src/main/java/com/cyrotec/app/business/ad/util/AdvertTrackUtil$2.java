package com.cyrotec.app.business.ad.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action1;

public class AdvertTrackUtil$2 implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    AdvertTrackUtil$2(AdvertTrackUtil util) {
        super();
        this.util = util;
    }

    final AdvertTrackUtil util;

    @Override
    public void call(final Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 258, new Class[]{Object.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/ad/util/AdvertTrackUtil$2", "rx");
        synchronized (AdvertTrackUtil.pendingTracks) {
            util.sendPendingTracks();
        }
    }
}
