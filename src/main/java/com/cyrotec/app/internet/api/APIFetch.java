package com.cyrotec.app.internet.api;

import android.view.View;

import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;

/**
 * API bound to one owner (page, fragment or view): its calls carry the owner's stag and are
 * cancelled with API.cancel(owner).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class APIFetch {

    private final Object owner;

    public APIFetch(Object owner) {
        this.owner = owner;
    }

    public void fetch(IAPIRequest request, IAPICallback callback) {
        if (owner instanceof View) {
            API.fetch(request, callback, (View) owner);
        } else if (owner instanceof IStagPage) {
            API.fetch(request, callback, (IStagPage) owner);
        } else {
            APIManager.getInstance().send(request, "", callback, "", owner, false);
        }
    }

    /** Sends on the calling thread; the parsed answer, or null. */
    public <T extends IAPIResponse> T fetchSynchronized(IAPIRequest<T> request) {
        if (owner instanceof IStagPage) {
            return API.fetchSync(request, (IStagPage) owner);
        }
        return API.fetchSync(request, "");
    }

    /**
     * Returns the stored answer at once (null when there is none) and sends the request; the
     * server's answer reaches the callback.
     */
    public <T extends IAPIResponse> T fetchOverCache(IAPIRequest<T> request, IAPICallback callback) {
        T cached = APIManager.getInstance().readCache(request, "");
        fetch(request, callback);
        return cached;
    }
}
