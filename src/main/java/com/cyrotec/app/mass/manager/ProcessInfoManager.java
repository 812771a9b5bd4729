/*
 * Tracks how and where the current process was launched. It records whether the process is the
 * app's main process and what the process is called; each is looked up once through
 * ActivityManager and then cached. It also holds the elapsed-time mark and first-launch flag that
 * markAppStart sets, and the start type, function code, launch source and extra that describe how
 * the app was opened. First-launch detection compares the function code that saveFunctionCode
 * stored in BaseAppPreferences with the app's current one, so markAppStart has to run before
 * saveFunctionCode overwrites it. Each method that computes or persists something first offers the
 * call to PatchProxy and returns the patched result when it reports isSupported.
 */
package com.cyrotec.app.mass.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IProcessInfoProvider;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.stat.TimeUtils;

import java.util.List;

/**
 * 进程相关信息管理类
 */
public class ProcessInfoManager implements IProcessInfoProvider {

    /**
     * 本次启动时的 elapsedRealtime
     */
    private long startElapsedTime;

    /**
     * 上次打开时间
     */
    private long lastOpenTime;

    /**
     * 是否首次启动
     */
    private boolean firstLaunchFlag;

    /**
     * 保存上次打开时的 function code
     */
    public static final String keyFunctionCode = "key_function_code";

    /**
     * 上次打开时间
     */
    public static final String keyLastOpenTime = "key_last_open_time";

    /**
     * Set to true by saveFunctionCode; no other method shown here clears it apart from
     * setStartFlag(false).
     */
    private boolean startFlag;

    /**
     * 启动类型
     */
    public String startType = coldStart;
    /**
     * 启动功能码，非默认值时作为启动类型返回
     */
    public String functionCode = defaultStart;

    /**
     * 是否在程序主进程当中（缓存结果，防止每次都去获取当前的进程信息）
     */
    private Boolean inMainProcess;

    /**
     * Null or empty means not yet resolved; getProcessName fills it on demand.
     */
    private String processName;

    public static final String coldStart = "cold_start";//冷启动

    public static final String hotStart = "hot_start";//热启动

    public static final String defaultStart = "default";//默认启动

    public static final String pushStart = "push";//推送唤起

    public static final String schemeStart = "scheme";//第三方唤起

    public static final String alwaysStart = "always";

    /**
     * 启动来源
     */
    public String launchSource = defaultStart;

    /**
     * 启动附加信息
     */
    public String launchExtra = "";

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static volatile ProcessInfoManager instance;

    public static ChangeQuickRedirect patchRedirect;

    private ProcessInfoManager() {

    }

    public static ProcessInfoManager getInstance() {
        // If a patch handles this call, its result replaces the normal body; the same check opens
        // the other patchable methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4702, new Class[0], ProcessInfoManager.class);
        if (result.isSupported) {
            return (ProcessInfoManager) result.result;
        }
        if (null == instance) {
            instance = new ProcessInfoManager();
        }
        return instance;

    }

    /**
     * 判断是否在主进程中
     */
    @Override
    public boolean isMainProcess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4703, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The cache keeps both outcomes, so after the first lookup neither true nor false
            // triggers another ActivityManager query.
            if (inMainProcess != null) {
                return inMainProcess;
            }

            // Set before the scan so that a process missing from the running list is cached as
            // not-main.
            inMainProcess = false;
            ActivityManager activityManager = (ActivityManager) BaseYMTApp.getApp()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            final String packageName = BaseYMTApp.getApp().getPackageName();
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The main process is the one whose name equals the package name exactly; for
                // package "pkg", a process named "pkg:remote" with this pid does not match.
                if (appProcess.pid == pid && packageName.equals(appProcess.processName)) {
                    inMainProcess = true;
                    break;
                }
            }
            return inMainProcess;
        }
    }

    @Override
    public String getProcessName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4704, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // If no running entry has this pid, processName stays null and the next call scans the
            // list again.
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            ActivityManager activityManager = (ActivityManager) BaseYMTApp.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                }
            }

            return processName;
        }

    }

    @Override
    public boolean isFirstLaunch() {
        return firstLaunchFlag;
    }

    @Override
    public long getStartElapsedTime() {
        return startElapsedTime;
    }

    @Override
    public void markAppStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // elapsedRealtime counts from boot, including deep sleep, so later durations measured
        // against it are unaffected by wall-clock changes.
        startElapsedTime = SystemClock.elapsedRealtime();
        // On a fresh install the stored value defaults to "", which differs from the app's
        // function code, so the launch counts as first. It also counts as first whenever the app's
        // current function code differs from the stored one.
        if (BaseAppPreferences.getInstance().getString(keyFunctionCode, "").equals(BaseYMTApp.getApp().getAppInfo().getFunctionCode())) {
            firstLaunchFlag = false;
        } else {
            firstLaunchFlag = true;
            // Runs only on the first-launch branch.
            TimeUtils.onFirstLaunch();
        }
    }

    @Override
    public void saveFunctionCode() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once the current code is stored, markAppStart in later launches sees a match and reports
        // not-first.
        setStartFlag(true);
        BaseAppPreferences.getInstance().putString(keyFunctionCode, BaseYMTApp.getApp().getAppInfo().getFunctionCode());

    }

    @Override
    public long getLastOpenTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4707, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        } else {
            // A value of 0 or less means nothing has been loaded yet; if nothing was ever saved,
            // the stored default is 0 and every call reads preferences again.
            if (lastOpenTime <= 0) {
                lastOpenTime = BaseAppPreferences.getInstance().getLong(keyLastOpenTime, 0);
            }
            return lastOpenTime;
        }
    }

    @Override
    public void saveLastOpenTime() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the stored value is updated; an already-loaded lastOpenTime stays as it was, so
        // getLastOpenTime keeps returning the earlier time in this process.
        BaseAppPreferences.getInstance().putLong(keyLastOpenTime, System.currentTimeMillis());
    }

    /**
     * 设置启动标志位
     */
    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }

    /**
     * 获取启动标志位
     */
    @Override
    public boolean getStartFlag() {
        return startFlag;
    }

    /**
     * 解析启动类型
     */
    @Override
    public String resolveStartType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4709, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // A non-default function code overrides the start type. For example, with functionCode
            // "push" the method returns "push"; after resetStartState it returns "hot_start".
            if (ProcessInfoManager.defaultStart.equals(ProcessInfoManager.getInstance().functionCode)) {
                return startType;
            } else {
                return functionCode;
            }
        }
    }

    @Override
    public String getStartType() {
        return startType;
    }

    @Override
    public String getLaunchSource() {
        return launchSource;
    }

    @Override
    public String getLaunchExtra() {
        return launchExtra;
    }

    /**
     * 重置启动状态：启动类型设为热启动，功能码设为默认，清空附加信息
     */
    public void resetStartState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4710, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // launchSource is not touched here and keeps whatever value it had.
            ProcessInfoManager.getInstance().startType = ProcessInfoManager.hotStart;
            ProcessInfoManager.getInstance().functionCode = ProcessInfoManager.defaultStart;
            ProcessInfoManager.getInstance().launchExtra = "";
        }
    }
}
