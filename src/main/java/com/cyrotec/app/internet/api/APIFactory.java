package com.cyrotec.app.internet.api;

/**
 * Makes the {@link APIFetch} of a page, fragment or view.
 */
public class APIFactory {

    public static APIFetch getApiInstance(Object owner) {
        return new APIFetch(owner);
    }
}
