package com.cyrotec.app.mass.tasks;

import android.webkit.WebView;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.manager.YmtTask;

/**
 * Start task: in a debug build, lets the web pages be inspected from a desktop browser.
 */
public class DebugScopeTask extends YmtTask {

    public DebugScopeTask() {
        super("DebugScopeTask");
    }

    @Override
    public void execute() {
        if (BaseYMTApp.getApp().isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
