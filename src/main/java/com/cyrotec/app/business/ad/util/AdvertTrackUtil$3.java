package com.cyrotec.app.business.ad.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.api.AdStatApi;
import com.cyrotec.app.business.ad.apiEntity.AdTrackData;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

import java.util.List;

import org.apache.http.Header;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertTrackUtil$3 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final List list;
    final AdTrackData data;

    AdvertTrackUtil$3(AdvertTrackUtil util, List list, AdTrackData data) {
        super();
        this.util = util;
        this.list = list;
        this.data = data;
    }

    final AdvertTrackUtil util;

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        handleResponse(request, (AdStatApi.AdTrackResponse) response);
    }

    public void handleResponse(IAPIRequest request, AdStatApi.AdTrackResponse response) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 259, new Class[]{IAPIRequest.class, AdStatApi.AdTrackResponse.class}, void.class);
        if (patchProxyResult.isSupported) {
            return;
        }
        if (response == null || response.getStatus() != 0) {
            // upload failed: keep the track in the local log
            Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new AdvertTrackUtil$3$1(this)).observeOn(AndroidSchedulers.mainThread()).subscribe();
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

        Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new AdvertTrackUtil$3$2(this)).observeOn(AndroidSchedulers.mainThread()).subscribe();
        super.failedResponse(code, error, headers);
    }
}
