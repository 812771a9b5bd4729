/*
 * Implements ILogger with five methods whose bodies are empty, so every tagged, info, warn, error
 * and debug message sent through it is dropped and its arguments are never formatted.
 */
package com.cyrotec.app.mass.manager.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.component.ILogger;

public class ComponentLogger implements ILogger {
    // Hot-fix redirect; when a patch is loaded, calls are routed through it
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void logWithTag(String tag, String s, Object... args) {
    }

    @Override
    public void info(String format, Object... args) {
    }

    @Override
    public void warn(String format, Object... args) {
    }

    @Override
    public void error(String format, Object... args) {
    }

    @Override
    public void debug(String format, Object... args) {
    }
}
