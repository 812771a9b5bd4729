package com.cyrotec.app.interfaces;

/**
 * Result callback. onEvent is the entry point; by default it hands the result on to onResult,
 * onResult to onCallback and onCallback to callBack, so a subclass overrides whichever of the
 * four it needs.
 */
public class SimpleEventCallback<T> {
    public void onEvent(T result) {
        onResult(result);
    }

    public void onResult(T result) {
        onCallback(result);
    }

    public void onCallback(T result) {
        callBack(result);
    }

    public void callBack(Object result) {
    }
}
