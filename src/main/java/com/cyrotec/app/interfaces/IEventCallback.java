package com.cyrotec.app.interfaces;

/**
 * An event that carries its data to a handler and takes the handler's result back.
 */
public interface IEventCallback<D, R> {
    D getData();

    void onResult(R result);
}
