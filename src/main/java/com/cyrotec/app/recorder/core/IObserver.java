package com.cyrotec.app.recorder.core;

import android.graphics.Point;

/**
 * Hears each frame that the processor hands on, and the frame size when it changes.
 */
public interface IObserver<T> {
    void onUpdate(T t);

    void onSizeChanged(Point point);
}
