package com.cyrotec.app.apm;

/**
 * Uncaught-exception handler of the thread it is set on: the crash is recorded and uploaded as a
 * crash, then handed on to the default handler, which ends the process as usual.
 */
public class MainCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final int UPLOAD_TYPE_CRASH = 1;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    public MainCrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            UploadExceptionUtils.getInstance().reportThrowable(throwable, UPLOAD_TYPE_CRASH);
        } catch (Throwable e) {
            // Recording must never hide the original crash.
            e.printStackTrace();
        }
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
