package com.cyrotec.app.mass.tasks;

import com.cyrotec.app.apm.YmtApmManager;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.CrashFixController;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.AppConstants;

/**
 * Start task: the crash handlers and the crash and performance monitoring (YmtApmManager).
 */
public class YmtApmTask extends YmtTask {

    public YmtApmTask() {
        super("YmtApmTask");
    }

    @Override
    public void execute() {
        // CrashFixController watches the main thread; it hands each crash on to the handler it
        // finds there
        BaseYMTApp.getApp().getHandler().post(() -> Thread.currentThread().setUncaughtExceptionHandler(new CrashFixController()));
        YmtApmManager.init(AppConstants.appKey, AppConstants.appKey);
    }
}
