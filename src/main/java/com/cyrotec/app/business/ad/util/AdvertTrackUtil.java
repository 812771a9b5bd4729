package com.cyrotec.app.business.ad.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.api.AdStatApi;
import com.cyrotec.app.business.ad.apiEntity.AdTrackData;
import com.cyrotec.app.internet.API;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广告流量统计记录工具
 */
public class AdvertTrackUtil {
    public static final int TYPE_EXPOSE = 1;
    public static final int TYPE_CLICK = 2;
    private static AdvertTrackUtil instance;
    static List<AdTrackData> pendingTracks = new ArrayList<>();
    public static final Object lock = new Object();
    private static final int FLUSH_BATCH_SIZE = 10;
    private static final int MAX_CACHED_TRACKS = 100;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AdvertTrackUtil getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 246, new Class[]{}, AdvertTrackUtil.class);
        if (proxyResult.isSupported) {
            return (AdvertTrackUtil) proxyResult.result;
        }
        if (instance == null) {
            instance = new AdvertTrackUtil();
        }
        return instance;
    }

    public AdTrackData createTrackData(int ad_id, int type, String attr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ad_id, type, attr}, this, changeQuickRedirect, false, 247, new Class[]{int.class, int.class, String.class}, AdTrackData.class);
        if (proxyResult.isSupported) {
            return (AdTrackData) proxyResult.result;
        }
        return createTrackData(ad_id, type, attr, 0);
    }

    public AdTrackData createTrackData(int ad_id, int type, String attr, long duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ad_id, type, attr, new Long(duration)}, this, changeQuickRedirect, false, 248, new Class[]{int.class, int.class, String.class, long.class}, AdTrackData.class);
        if (proxyResult.isSupported) {
            return (AdTrackData) proxyResult.result;
        }
        AdTrackData data = new AdTrackData();
        data.ad_id = ad_id;
        data.type = type;
        data.attr = attr;
        data.ts = System.currentTimeMillis();
        data.duration = duration;
        return data;
    }

    /**
     * 广告流量上报
     */
    public void recordTrack(int ad_id, int type, String attr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ad_id, type, attr}, this, changeQuickRedirect, false, 249, new Class[]{int.class, int.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        cacheTrack(createTrackData(ad_id, type, attr));
    }

    /**
     * 广告流量上报
     */
    public void recordTrack(int ad_id, int type, String attr, long duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ad_id, type, attr, new Long(duration)}, this, changeQuickRedirect, false, 250, new Class[]{int.class, int.class, String.class, long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        cacheTrack(createTrackData(ad_id, type, attr, duration));
    }

    public void cacheTrack(final AdTrackData data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 251, new Class[]{AdTrackData.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new AdvertTrackUtil$1(this, data)).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public void flushAsync() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 252, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new AdvertTrackUtil$2(this)).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    final void sendPendingTracks() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 253, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (pendingTracks != null && pendingTracks.size() != 0) {
            AdStatApi.AdTrackResponse response = API.fetchSync(new AdStatApi.AdTrackRequest(pendingTracks), "");
            if (response != null && !response.isStatusError()) {
                pendingTracks.clear();
            }
        }
    }

    public void sendTrack(final AdTrackData data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 254, new Class[]{AdTrackData.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        final List list = new ArrayList();

        list.add(data);

        API.fetch(new AdStatApi.AdTrackRequest(list), new AdvertTrackUtil$3(this, list, data), "");
    }

    public void sendTrack(int ad_id, int type, String attr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ad_id, type, attr}, this, changeQuickRedirect, false, 255, new Class[]{int.class, int.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        sendTrack(createTrackData(ad_id, type, attr));
    }

    public void sendTrack(int ad_id, int type, String attr, long duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ad_id, type, attr, new Long(duration)}, this, changeQuickRedirect, false, 256, new Class[]{int.class, int.class, String.class, long.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        sendTrack(createTrackData(ad_id, type, attr, duration));
    }
}
