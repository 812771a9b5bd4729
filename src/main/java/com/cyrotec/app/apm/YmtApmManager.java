/*
 * Sets up crash and performance monitoring at startup. init runs its steps in a fixed order: it
 * installs MainCrashHandler on the calling thread, configures and starts Bugly with channel,
 * version, user data and a callback that forwards each crash kind to CrashLogServiceUtil, starts
 * the NBS agent with its own crash reporting off but user details attached, in debuggable builds
 * uses reflection on hidden framework members, and finally posts the Cactus notification setup to
 * the app handler. Every method, including those of the anonymous callback and Runnable, first
 * asks PatchProxy, whose supported result replaces the method body.
 */
package com.cyrotec.app.apm;

import android.content.pm.PackageManager;
import android.os.Build;

import com.gyf.cactus.Cactus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.stat.CrashLogServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.PackageUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class YmtApmManager {

    /**
     * Shared by the static methods' PatchProxy calls; the anonymous classes hold their own field
     * of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * set the exception handler and the crash monitoring services
     *
     * @param nbsKey
     * @param buglyid
     */
    public static void init(String nbsKey, String buglyid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nbsKey, buglyid}, null, changeQuickRedirect, true, 37, new Class[]{String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The user info read by the Bugly and NBS steps must already be available when init is
        // called, since both read it at once.
        setupCrashHandler();
        initBugly(buglyid);
        initNbsAgent(nbsKey);
        // unlockHiddenApi checks PackageUtil.isDebuggable() again itself, so this outer check only skips the
        // call.
        if (PackageUtil.isDebuggable()) {
            unlockHiddenApi();
        }
        postCactusNotification();
    }

    /**
     * set crash handler
     */
    private static void setupCrashHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Sets the handler only on the thread that calls init, not as the default for every
        // thread.
        Thread.currentThread().setUncaughtExceptionHandler(new MainCrashHandler());
    }

    /**
     * start the NBS agent and attach user info to its crash messages
     */
    private static void initNbsAgent(String nbsKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nbsKey}, null, changeQuickRedirect, true, 39, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // NBS crash reporting is switched off here, so crash capture set up by this class comes
        // from Bugly and MainCrashHandler.
        NBSAppAgent.setLicenseKey(nbsKey)
                .withLocationServiceEnabled(true)
                .withCrashReportEnabled(false)
                .start(BaseYMTApp.getApp());
        NBSAppAgent.setUserCrashMessage("customer_id",
                BaseYMTApp.getApp().getUserInfo().getCustomerId());
        NBSAppAgent.setUserCrashMessage("app_uid",
                BaseYMTApp.getApp().getUserInfo().getUid());
        // Prefixing with "" turns getBuildVersion() into a String whatever type it returns. The same is done for
        // Bugly user data.
        NBSAppAgent.setUserCrashMessage("build",
                "" + BaseYMTApp.getApp().getAppInfo().getBuildVersion());
        NBSAppAgent.setUserCrashMessage("version",
                BaseYMTApp.getApp().getAppInfo().getVersion());
        // Uses the same uid that initBugly passes to CrashReport.setUserId, so both services
        // identify the user alike.
        NBSAppAgent.setUserIdentifier(BaseYMTApp.getApp().getUserInfo().getUid());
    }

    private static void initBugly(String bugId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bugId}, null, changeQuickRedirect, true, 40, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // setup CrashReport
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(BaseYMTApp.getApp());
        strategy.setAppChannel(BaseYMTApp.getApp().getUserInfo().getChannel());
        // Passes true only in the main process, which tells Bugly whether this process may upload
        // reports.
        strategy.setUploadProcess(BaseYMTApp.getApp().getProcessInfo().isMainProcess());
        String versionName = null;
        String versionSuffix = BaseYMTApp.getApp().getAppInfo().getFunctionCode();
        try {
            versionName = BaseYMTApp.getApp().getPackageManager().getPackageInfo(BaseYMTApp.getApp().getPackageName(), 0).versionName
                    + "." + versionSuffix;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, versionName stays null and is still passed to
            // setAppVersion.
            LocalLog.log(e, "com/ymt360/app/apm/YmtApmManager");
        }
        strategy.setAppVersion(versionName);

        strategy.setEnableNativeCrashMonitor(true);

        // Bugly calls this while handling a crash; the map it returns is attached to the report as
        // extra data.
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(crashType), errorType, errorMessage, errorStack}, this, changeQuickRedirect, false, 44, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Map.class);
                if (proxy.isSupported) {
                    return (Map) proxy.result;
                }
                // Each known crash kind is forwarded under its own tag; any other crash type is
                // not uploaded here but still gets the page map.
                switch (crashType) {
                    case CRASHTYPE_JAVA_CRASH:
                        CrashLogServiceUtil.uploadCrashLog("crash_java", errorType, errorMessage, errorStack);
                        break;
                    case CRASHTYPE_NATIVE:
                        CrashLogServiceUtil.uploadCrashLog("crash_native", errorType, errorMessage, errorStack);
                        break;
                    case CRASHTYPE_ANR:
                        CrashLogServiceUtil.uploadCrashLog("anr", errorType, errorMessage, errorStack);
                        break;
                    case CRASHTYPE_BLOCK:
                        CrashLogServiceUtil.uploadCrashLog("exception_block", errorType, errorMessage, errorStack);
                        break;
                    default:
                        break;
                }
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                // Reading the page name is guarded so a failure here cannot break crash handling;
                // the map is then returned empty.
                try {
                    map.put("page_name", BaseYMTApp.getApp().getCurrentPageName());
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/apm/YmtApmManager$1");
                    e.printStackTrace();
                }
                return map;
            }


        });

        // Bugly's debug mode follows the app's debug flag, and the strategy configured above must
        // be complete before this call.
        CrashReport.initCrashReport(BaseYMTApp.getApp(), bugId, BaseYMTApp.getApp().isDebug(), strategy);
        CrashReport.setUserId(BaseYMTApp.getApp().getUserInfo().getUid());
        CrashReport.putUserData(BaseYMTApp.getApp(), "app_uid", BaseYMTApp.getApp().getUserInfo().getUid());
        CrashReport.putUserData(BaseYMTApp.getApp(), "customer_id", BaseYMTApp.getApp().getUserInfo().getCustomerId());
        // Version and build are attached as user data as well as being part of the strategy,
        // matching the keys set on the NBS agent.
        CrashReport.putUserData(BaseYMTApp.getApp(), "version",
                BaseYMTApp.getApp().getAppInfo().getVersion());
        CrashReport.putUserData(BaseYMTApp.getApp(), "build",
                "" + BaseYMTApp.getApp().getAppInfo().getBuildVersion());

    }

    private static void postCactusNotification() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Posted to the app handler, so it runs after init returns, on that handler's thread.
        BaseYMTApp.getApp().getHandler().post(new Runnable() {

            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // True only below Android 7.1, and passed to hideNotification for those versions.
                boolean swipe = Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1;

                try {
                    // The small icon is looked up by the name from the app config, so a drawable
                    // with that name must exist in the package. Any exception from the chain is
                    // logged and the notification is simply not registered.
                    Cactus.getInstance().setChannelId("ymt_cactus").setChannelName("示例应用服务").setMusicEnabled(false).setSmallIcon(
                            BaseYMTApp.getContext().getResources().getIdentifier(
                                    BaseYMTApp.getApp().getConfig().getNotificationIconName(), "drawable",
                                    BaseYMTApp.getApp().getPackageName())).setTitle("ymt_cactus").setContent(
                            "示例应用正在运行").setWorkerEnabled(true).hideNotification(swipe).
                            hideNotificationAfterO(false).setCrashRestartUIEnabled(false).register(BaseYMTApp.getApp());
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/apm/YmtApmManager");
                }
            }
        });
    }

    /**
     * on Android 9.0 and after, unlock hiddenApi usage
     */
    private static void unlockHiddenApi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Runs only for debuggable builds on Android 9 or later, even when called directly.
        if (PackageUtil.isDebuggable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // Looks up PackageParser$Package's String constructor and makes it accessible;
                // this block has its own try so a failure does not skip the ActivityThread step.
                Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/apm/YmtApmManager");
                e.printStackTrace();
            }

            try {
                // Sets mHiddenApiWarningShown to true on the current ActivityThread through
                // reflection, so the platform treats its hidden-API warning as already shown.
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);

                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/apm/YmtApmManager");
                e.printStackTrace();
            }
        }
    }

}
