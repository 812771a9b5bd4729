package com.cyrotec.app.rxbus;

/**
 * Implemented by the generated "Target$$EventBinder" classes: binding subscribes the target's
 * handlers to RxEvents and returns the UnBinder that releases them.
 */
public interface IEventBinder<T> {
    UnBinder binding(T target);
}
