/*
 * Base Application for plugins. It stores the most recently created instance in a static field and
 * gives access to the host context. getInstance returns null until some subclass's onCreate has
 * run, and each later onCreate replaces the stored instance. uncaughtException is left to
 * subclasses.
 */
package com.cyrotec.app.dynamicload.pluginConnector;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

public abstract class PluginApp extends Application implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static PluginApp mInstance;

    public static PluginApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2854, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onCreate();
        mInstance = this;

    }

    public static Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2855, new Class[0],
                Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // Returns the host application's context from BaseYMTApp, not this plugin instance.
        return BaseYMTApp.getContext();
    }
}
