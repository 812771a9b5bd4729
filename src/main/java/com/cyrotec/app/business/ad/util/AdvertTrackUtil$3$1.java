package com.cyrotec.app.business.ad.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.ymtinternal.db.AdvertLogDaoImpl;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action1;

public class AdvertTrackUtil$3$1 implements Action1<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    AdvertTrackUtil$3$1(AdvertTrackUtil$3 callback) {
        super();
        this.callback = callback;
    }

    final AdvertTrackUtil$3 callback;

    @Override
    public void call(final Object o) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 261, new Class[]{Object.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/ad/util/AdvertTrackUtil$3$1", "rx");
        new AdvertLogDaoImpl().insertTrack(this.callback.data);
    }
}
