package com.cyrotec.app.interfaces;

/**
 * The running process and how the app was started.
 */
public interface IProcessInfoProvider {
    boolean isMainProcess();

    String getProcessName();

    boolean isFirstLaunch();

    long getStartElapsedTime();

    void markAppStart();

    void saveFunctionCode();

    long getLastOpenTime();

    void saveLastOpenTime();

    boolean getStartFlag();

    String resolveStartType();

    String getStartType();

    String getLaunchSource();

    String getLaunchExtra();

    /** Back to a hot start with the default function code and no extra. */
    void resetStartState();

    /** Called when the application starts: records the start. */
    default void init() {
        markAppStart();
    }

    /** Called when the application ends: clears the start state. */
    default void destroy() {
        resetStartState();
    }
}
