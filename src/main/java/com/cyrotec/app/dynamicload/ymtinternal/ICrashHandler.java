package com.cyrotec.app.dynamicload.ymtinternal;

/**
 * The type of the crash handler that a plug-in holder keeps.
 */
public interface ICrashHandler {
}
