/*
 * Logging contract with four levels plus a tagged variant, each taking a format string and
 * arguments.
 */
package com.cyrotec.app.component;

public interface ILogger {

    void logWithTag(String tag, String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void error(String format, Object... args);

    void debug(String format, Object... args);
}
