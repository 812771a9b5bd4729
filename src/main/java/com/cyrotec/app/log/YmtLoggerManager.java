package com.cyrotec.app.log;

import android.content.Context;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

/**
 * Owns the local log directory (files/ymt_log) where the log reporters keep what they report.
 * init creates it at app start; getLogDir also works before init once the app exists.
 */
public class YmtLoggerManager {
    private static volatile File logDir;

    public static void init() {
        getLogDir();
    }

    /** The log directory, or null while there is no app context. */
    public static File getLogDir() {
        if (logDir == null) {
            Context context = BaseYMTApp.getContext();
            if (context == null) {
                return null;
            }
            File dir = new File(context.getFilesDir(), "ymt_log");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            logDir = dir;
        }
        return logDir;
    }
}
