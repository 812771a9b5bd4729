package com.cyrotec.app.mass.tasks;

import android.os.StrictMode;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.manager.YmtTask;

/**
 * Start task: in a debug build, logs leaked resources and closable objects (StrictMode).
 */
public class StrictModeTask extends YmtTask {

    public StrictModeTask() {
        super("StrictModeTask");
    }

    @Override
    public void execute() {
        if (BaseYMTApp.getApp().isDebug()) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedClosableObjects()
                    .detectActivityLeaks().penaltyLog().build());
        }
    }
}
