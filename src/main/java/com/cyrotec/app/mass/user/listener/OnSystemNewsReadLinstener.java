package com.cyrotec.app.mass.user.listener;

/**
 * Told when the user read a system message of the list, so the host can count its unread ones
 * again.
 */
public interface OnSystemNewsReadLinstener {
    void onRead();
}
