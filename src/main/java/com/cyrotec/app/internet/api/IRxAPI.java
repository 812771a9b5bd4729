package com.cyrotec.app.internet.api;

import rx.Observable;

/**
 * RxAPI bound to a page: the requests carry the page's stag.
 */
public interface IRxAPI {
    <T extends IAPIResponse> Observable<T> fetch(IAPIRequest<T> request);

    <T extends IAPIResponse> Observable<T> fetchOverCache(IAPIRequest<T> request);
}
