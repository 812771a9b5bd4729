package com.cyrotec.app.dynamicload.log;

/**
 * Where the plug-in framework writes its log. The log* forms are the levels the framework's core
 * uses; they go to the plain levels.
 */
public interface Logger {
    void doNothing(String tag, String s);

    void info(String tag, String s);

    void error(String tag, String s);

    void warn(String tag, String s);

    void debug(String tag, String s);

    default void logInfo(String tag, String s) {
        info(tag, s);
    }

    default void logWarning(String tag, String s) {
        warn(tag, s);
    }

    default void logTiming(String tag, String s) {
        debug(tag, s);
    }
}
