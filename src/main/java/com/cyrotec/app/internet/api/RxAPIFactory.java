package com.cyrotec.app.internet.api;

import android.view.View;

import com.cyrotec.app.interfaces.IStagPage;

import rx.Observable;

/**
 * Makes the {@link IRxAPI} of a page (an IStagPage, a View, or anything else: then no stag).
 */
public class RxAPIFactory {

    public static IRxAPI getRxAPI(final Object owner) {
        return new IRxAPI() {
            @Override
            public <T extends IAPIResponse> Observable<T> fetch(IAPIRequest<T> request) {
                if (owner instanceof View) {
                    return RxAPI.fetch(request, (View) owner);
                }
                return RxAPI.fetch(request, owner instanceof IStagPage ? (IStagPage) owner : null);
            }

            @Override
            public <T extends IAPIResponse> Observable<T> fetchOverCache(IAPIRequest<T> request) {
                if (owner instanceof View) {
                    return RxAPI.fetchOverCache(request, (View) owner);
                }
                return RxAPI.fetchOverCache(request, owner instanceof IStagPage ? (IStagPage) owner : null);
            }
        };
    }
}
