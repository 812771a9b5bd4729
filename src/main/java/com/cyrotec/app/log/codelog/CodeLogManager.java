/*
 * Keeps one process-wide LogReporter for code-log entries and forwards each submitted entity to
 * it. The instance is created lazily on the first getInstance call. Its private constructor makes
 * the reporter once, with the type "log_code" and the values 10 and 10.
 */
package com.cyrotec.app.log.codelog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.LogReporter;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;

public class CodeLogManager {
    public static final String logType = "log_code";
    private static volatile CodeLogManager instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LogReporter reporter;
    private CodeLogManager() {
        reporter = LogReporterFactory.create(logType, 10, 10);
    }

    public static CodeLogManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,3977,new Class[0],CodeLogManager.class);
        if(result.isSupported) {
            return (CodeLogManager)result.result;
        }
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second check inside the lock stops two threads that both saw null
        // from each creating a reporter.
        if (instance == null) {
            synchronized (CodeLogManager.class) {
                if (instance == null) {
                    instance = new CodeLogManager();
                }
            }
        }
        return instance;
    }

    public void submit(AliLogEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 3978, new Class[]{AliLogEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        reporter.report(entity);
    }
}
