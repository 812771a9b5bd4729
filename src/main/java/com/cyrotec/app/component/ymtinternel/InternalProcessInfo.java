/*
 * Reports the current process name and whether it is the application's main process. It matches
 * this process's pid against ActivityManager's running processes and compares the found name with
 * the package name. Both answers are cached in a lazily created singleton after the first
 * successful lookup.
 */
package com.cyrotec.app.component.ymtinternel;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class InternalProcessInfo {
    private String processName;

    public static InternalProcessInfo getInstance() {
        return InternalProcessInfo.Inner.instance;
    }

    private Boolean mainProcess = null;

    public boolean isMainProcess() {
        if (mainProcess != null) {
            return mainProcess;
        }

        // The Boolean is null until computed; a process name that was not found compares unequal,
        // so the answer is false.
        mainProcess = InternalHolder.getInstance().getApplication().getPackageName().equals(getProcessName());

        return mainProcess;
    }

    public String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) InternalHolder.getInstance().getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager
                .getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }

        return processName;
    }

    /**
     * 静态内部内，延迟加载，线程安全
     */
    private static class Inner {
        static final InternalProcessInfo instance = new InternalProcessInfo();
    }
}
