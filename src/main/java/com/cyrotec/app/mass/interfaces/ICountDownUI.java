package com.cyrotec.app.mass.interfaces;

/**
 * A screen that shows a countdown (the wait before another SMS code may be asked for).
 */
public interface ICountDownUI {
    void onTickCountingDown(long millisUntilFinished);

    void onFinishCountingDown();
}
