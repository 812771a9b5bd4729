package com.cyrotec.app.mass.tasks;

import com.cyrotec.app.apm.YmtApmManager;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.AppConstants;

/**
 * Start task: the crash handler and the crash and performance monitoring (YmtApmManager).
 */
public class YmtApmTask extends YmtTask {

    public YmtApmTask() {
        super("YmtApmTask");
    }

    @Override
    public void execute() {
        YmtApmManager.init(AppConstants.appKey, AppConstants.appKey);
    }
}
