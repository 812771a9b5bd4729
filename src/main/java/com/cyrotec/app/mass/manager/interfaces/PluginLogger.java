/*
 * Routes plugin-loader log calls into the app's logging. Each override first lets a loaded patch
 * take the call, then passes the message to DefaultLogger and fans it out to Log, Trace or
 * LogUtil. info and doNothing both end in Log.info plus an appended tag+message line, while error
 * and warn also go to Trace. An Exception raised by any of these sinks is caught and written to
 * LocalLog so it does not reach the caller; debug differs, calling only super.debug outside any
 * try block.
 */
package com.cyrotec.app.mass.manager.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.dynamicload.log.DefaultLogger;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class PluginLogger extends DefaultLogger {
    // Hot-fix redirect; when a patch is loaded, calls are routed through it
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void info(String tag, String message) {
        // A true isSupported means a patch already handled the message, so all of the logging
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4847,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            super.info(tag, message);
            Log.info(tag, message, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            // Tag and message are joined with no separator, so tag "Net" and message "ok" append
            // "Netok".
            LogUtil.appendLog(tag + message);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void error(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4848,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            super.error(tag, message);
            Log.error(tag, message, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            // Errors go to both the code log and the trace log, whereas info goes to the appended
            // text log instead of Trace.
            Trace.error(tag, message, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void warn(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4849,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            super.warn(tag, message);
            Log.warn(tag, message, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            Trace.warn(tag, message, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            e.printStackTrace();
        }
    }

    @Override
    public void debug(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4850,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Unlike the other overrides this call is not wrapped in try/catch, so an exception from
        // DefaultLogger.debug propagates to the caller.
        super.debug(tag, message);
    }

    @Override
    public void doNothing(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, 4851,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            super.doNothing(tag, message);
            Log.info(tag, message, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            LogUtil.appendLog(tag + message);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/interfaces/PluginLogger");
            e.printStackTrace();
        }
    }
}
