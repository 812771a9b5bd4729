/*
 * Records ad statistics and uploads them to ya/track in one of two ways. recordTrack adds a
 * time-stamped AdTrackData to the shared pendingTracks list on a new thread. Once ten records are
 * held, the whole list is posted synchronously and is cleared only on a non-error reply;
 * flushAsync posts whatever is pending. sendTrack instead posts one record at once through a
 * callback, which stores that record through AdvertLogDaoImpl when the reply is missing, has a
 * nonzero status, or fails. Most methods first ask PatchProxy, and when it reports the call as
 * supported, its result replaces the body.
 */
package com.cyrotec.app.business.ad.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.api.AdStatApi;
import com.cyrotec.app.business.ad.apiEntity.AdTrackData;
import com.cyrotec.app.business.ad.ymtinternal.db.AdvertLogDaoImpl;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;
import java.util.List;
import org.apache.http.Header;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 广告流量统计记录工具
 */
public class AdvertTrackUtil {
    /**
     * Values callers pass as type; nothing in this class reads them.
     */
    public static final int TYPE_EXPOSE = 1;
    public static final int TYPE_CLICK = 2;
    /**
     * Created by getInstance on first use and never reset afterwards.
     */
    private static AdvertTrackUtil instance;
    /**
     * Shared queue of records waiting for batch upload. Both Rx actions synchronize on this list
     * object itself, not on lock, while adding, sending or clearing.
     */
    static List<AdTrackData> pendingTracks = new ArrayList<>();
    public static final Object lock = new Object();
    /**
     * Reaching this many pending records starts a synchronous upload of the whole list.
     */
    private static final int FLUSH_BATCH_SIZE = 10;
    /**
     * Cap on pending records. Once the cap is reached, new records are dropped until an upload
     * succeeds and clears the list.
     */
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
        // Delegates with duration 0, the same value AdTrackData starts with.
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
        // The timestamp is taken when the record is created, not when it is uploaded, so batched
        // records keep their own times.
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
        // Goes through the batch queue, so the record may wait until ten are pending or until
        // flushAsync runs.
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
        // Each call starts a new thread that runs TrackQueueAction. The no-argument subscribe()
        // only triggers the chain; nothing consumes the emitted null on the main thread.
        Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new TrackQueueAction(this, data)).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public void flushAsync() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 252, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Sends whatever is pending, even fewer than ten records, on a new thread that holds the
        // pendingTracks monitor.
        Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new PendingTracksSendAction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * This method does not synchronize itself. Both callers hold the pendingTracks monitor around
     * it, and any new caller must too, because the shared list is handed to the request and later
     * cleared.
     */
    final void sendPendingTracks() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 253, new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Skips the network call when the queue is null or empty.
        if (pendingTracks != null && pendingTracks.size() != 0) {
            // Blocks the calling thread, with the monitor held, until the reply arrives. The
            // request reads the live pendingTracks list itself, not a copy.
            AdStatApi.AdTrackResponse response = API.fetchSync(new AdStatApi.AdTrackRequest(pendingTracks), "");
            if (response != null && !response.isStatusError()) {
                // On failure the records stay for the next attempt. For example, a failed batch of
                // 10 is sent again, now as 11 records, when the 11th record arrives.
                pendingTracks.clear();
            }
        }
    }

    public void sendTrack(final AdTrackData data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 254, new Class[]{AdTrackData.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A fresh one-element list, separate from pendingTracks, so direct sends never touch the
        // batch queue or its monitor.
        final List list = new ArrayList();

        list.add(data);

        // Returns at once; TrackUploadCallback handles the reply and stores data locally when the
        // upload fails.
        API.fetch(new AdStatApi.AdTrackRequest(list), new TrackUploadCallback(this, list, data), "");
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

    /**
     * Queue step run on a new thread for each cached record; it holds the record and the util
     * instance it reports to.
     */
    private static class TrackQueueAction implements Action1<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final AdTrackData data;

        TrackQueueAction(AdvertTrackUtil util, AdTrackData data) {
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
                // Example: with 100 records pending after repeated failed uploads, a new record is
                // dropped, yet the size check below still starts another upload attempt.
                if (AdvertTrackUtil.pendingTracks.size() < MAX_CACHED_TRACKS) {
                    AdvertTrackUtil.pendingTracks.add(data);
                }

                // The add and the send run under the same monitor, so no other queue action or
                // flush can interleave between them.
                if (AdvertTrackUtil.pendingTracks.size() >= FLUSH_BATCH_SIZE) {
                    util.sendPendingTracks();
                }
            }
        }
    }

    private static class PendingTracksSendAction implements Action1<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        PendingTracksSendAction(AdvertTrackUtil util) {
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
            // Takes the same monitor as TrackQueueAction, so a flush and an add never overlap.
            synchronized (AdvertTrackUtil.pendingTracks) {
                util.sendPendingTracks();
            }
        }
    }

    private static class TrackUploadCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The one-element request list; handleResponse clears it on both of its branches.
         */
        final List list;
        final AdTrackData data;

        TrackUploadCallback(AdvertTrackUtil util, List list, AdTrackData data) {
            super();
            this.util = util;
            this.list = list;
            this.data = data;
        }

        final AdvertTrackUtil util;

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // Forwards to handleResponse, casting the reply to the request's response type.
            handleResponse(request, (AdStatApi.AdTrackResponse) response);
        }

        public void handleResponse(IAPIRequest request, AdStatApi.AdTrackResponse response) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 259, new Class[]{IAPIRequest.class, AdStatApi.AdTrackResponse.class}, void.class);
            if (patchProxyResult.isSupported) {
                return;
            }
            // This path treats a missing reply or any nonzero getStatus() as rejected, while the
            // batch path tests isStatusError().
            if (response == null || response.getStatus() != 0) {
                // upload failed: keep the track in the local log
                Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new RejectedTrackStoreAction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe();
                // Clearing here does not affect the storing thread, which reads callback.data
                // rather than the list.
                list.clear();
            } else {
                list.clear();
            }
        }

        @Override
        public void failedResponse(int code, String error, Header[] headers) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(code), error, headers}, this, changeQuickRedirect, false, 260, new Class[]{int.class, String.class, Header[].class}, void.class);
            if (patchProxyResult.isSupported) {
                return;
            }

            // Stores the record on a new thread before the base class handles the failure; unlike
            // handleResponse, this path leaves the list as it is.
            Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new FailedTrackStoreAction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe();
            super.failedResponse(code, error, headers);
        }
    }

    /**
     * Stores callback.data through a new AdvertLogDaoImpl on a new thread, when a reply came back
     * missing or with nonzero status.
     */
    private static class RejectedTrackStoreAction implements Action1<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        RejectedTrackStoreAction(TrackUploadCallback callback) {
            super();
            this.callback = callback;
        }

        final TrackUploadCallback callback;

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

    /**
     * Same storing step as RejectedTrackStoreAction, used when the request itself failed.
     */
    private static class FailedTrackStoreAction implements Action1<Object> {
        public static ChangeQuickRedirect changeQuickRedirect;

        FailedTrackStoreAction(TrackUploadCallback callback) {
            super();
            this.callback = callback;
        }

        final TrackUploadCallback callback;

        @Override
        public void call(final Object o) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 262, new Class[]{Object.class}, void.class);
            if (patchProxyResult.isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/ad/util/AdvertTrackUtil$3$2", "rx");
            new AdvertLogDaoImpl().insertTrack(this.callback.data);
        }
    }
}
