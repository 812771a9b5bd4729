package com.cyrotec.app.interfaces;

/**
 * A fragment that wants the back key before its activity.
 */
public interface INotifyBack {
    /** True when the back event was consumed. */
    boolean notifyBack();
}
