/*
 * Boots the app in three stages and tracks which activity is in front. attachBaseContext and
 * onCreate do the early setup in every process. The permission-gated stage runs at once in
 * non-main processes, or in the main process when reading phone state and external storage are
 * already granted; otherwise it waits for a later call. The last stage runs shortly after the main
 * activity gains focus. Registered IApplication delegates get attach, create and trim-memory
 * callbacks, and background and foreground notifications drive foreground-time reporting and a
 * possible splash relaunch. Nearly every method first runs a PatchProxy guard, so an installed
 * patch can replace that method's body.
 */
package com.cyrotec.app.mass;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.bridge.WXBridgeManager;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.sdk.pay.PayUtil;
import com.cyrotec.app.imageloadder.YmtImageLoader;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.Config;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.component.delegate.IApplication;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.interfaces.PluginEventListener;
import com.cyrotec.app.hotfix.YmtPatchManager;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.interfaces.IProcessInfoProvider;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.YmtLoggerManager;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.ChannelUtil;
import com.cyrotec.app.mass.manager.DeviceInfoManager;
import com.cyrotec.app.mass.manager.ProcessInfoManager;
import com.cyrotec.app.mass.manager.interfaces.ActivityProvider;
import com.cyrotec.app.mass.manager.interfaces.ComponentLogger;
import com.cyrotec.app.mass.manager.interfaces.JsonConverter;
import com.cyrotec.app.mass.manager.interfaces.PluginLogger;
import com.cyrotec.app.mass.manager.interfaces.PluginProvider;
import com.cyrotec.app.mass.manager.interfaces.YMTAPILogger;
import com.cyrotec.app.mass.manager.ymtinternal.ShumeiManager;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.mass.util.FinalizerWatchdogDaemonKiller;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.persistence.PersistenceManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.TimeUtils;
import com.cyrotec.app.stat.YMTClickAgent;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.stat.ymtinternal.YMTForegroundLogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.AppActivityManager;
import com.cyrotec.app.util.NotificationCenter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the business hooks: splash timing, config checks, session-key handling, advert
 * sync, push switching and thread-pool work.
 */
public abstract class YMTSupportApp extends BaseYMTApp implements PluginEventListener {

    /**
     * PatchProxy.proxy consults this field. While no patch that supports a method is installed,
     * each guard below falls through to the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is 86,400,000 ms, which fits in an int. It is the splash interval used when
     * getSplashSpace returns zero or less.
     */
    public static final int DAY_MS = 24 * 60 * 60 * 1000;
    /**
     * This is 43,200,000 ms. A foreground stretch this long or longer is not reported when the app
     * goes to the background.
     */
    public static final int FOREGROUND_GAP_MS = 12 * 60 * 60 * 1000;
    public static final String ACTIVITY_CHANGE_EVENT = "event_activity_change";
    /**
     * Assigned in attachBaseContext before anything else runs, so getApp returns null only before
     * that point.
     */
    public static YMTSupportApp instance;
    /**
     * Delegates are called in list order for each forwarded lifecycle callback. Nothing here adds
     * to the list, so the callbacks do nothing unless a subclass fills it, for example from
     * registerApp.
     */
    protected List<IApplication> applications = new ArrayList<>();
    public Intent intent;
    /**
     * Set only after every step of initAppAfterPermissionGranted has finished. If a step throws,
     * the next call runs the whole stage again from the start.
     */
    private boolean permissionGrantedInitDone = false;
    private boolean mainActivityResumedInitDone = false;
    /**
     * True from a background event until the next foreground event. It separates a return from the
     * background from the first foreground after launch.
     */
    private boolean inBackground = false;
    /**
     * Only one listener is held, and each call to setOnActivityChangedListener replaces the
     * previous one.
     */
    private IOnActivityChangedListener listener;
    /**
     * Set when showSplashIfNeeded decides to relaunch; nothing in this class resets it.
     */
    public boolean splashShown = false;
    /**
     * Zero until the first foreground event. While it is zero, onAppBackgrounded reports no
     * foreground duration.
     */
    long foregroundStartTime = 0;

    /**
     * 获取当前类的单例对象方法
     */
    public static YMTSupportApp getApp() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // When a patch supports this method, the patch has already run and the original body is
        // skipped; every later guard works the same way.
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 4251, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The singleton is published before super and plugin setup, so code reached from those
        // calls can already use getApp.
        instance = this;
        TimeUtils.start("launch_ready");
        super.attachBaseContext(base);
        // Plugin setup and process-info setup run in every process, before any delegate is
        // registered or attached.
        PluginManager.getInstance().init();//插件模式初始化
        getProcessInfo().init();//初始化进程信息
        // registerApp runs only in the main process, so delegates that it would add are never
        // attached in other processes.
        if (ProcessInfoManager.getInstance().isMainProcess()) {
            registerApp();
        }
        if (applications != null && applications.size() > 0) {
            // Each delegate receives this Application as its context, not the raw base context.
            for (IApplication iApplication : applications) {
                iApplication.attachBaseContext(this);
            }
        }
        Log.i("ymt_app", " attachBaseContext");
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TimeUtils.start("app_onCreate");
        super.onCreate();
        // The early stage runs unconditionally, in every process.
        initAppBeforePermissionGranted();//基础框架初始化

        // Non-main processes skip the permission check. The main process needs both permissions;
        // if either is missing, the stage is deferred and some other caller must invoke
        // initAppAfterPermissionGranted once the user grants them.
        if (!getProcessInfo().isMainProcess() ||//非 main 进程
                (
                        ActivityCompat.checkSelfPermission(YMTSupportApp.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(YMTSupportApp.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                )
        ) {
            initAppAfterPermissionGranted();
        }
        TimeUtils.end("app_onCreate");

        Log.i("ymt_app", " onCreate");
    }

    @Override
    public void onTerminate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 4254, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTrimMemory(level);
        // The memory level is forwarded unchanged to each delegate after the framework has handled
        // it.
        if (applications != null && applications.size() > 0) {
            for (IApplication iApplication : applications) {
                iApplication.onTrimMemory(this, level);
            }

        }
    }


    public void initAppBeforePermissionGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // MMKV is initialized first because the helpers and managers set up after it may already
        // read key-value storage.
        Log.i("ymt_app", " initAppBeforePermissionGranted");
        //init mmkv as early as possible
        MMKV.initialize(BaseYMTApp.getContext());
        YMTPermissionHelper.getInstance().init(this);

        initYMTComponent();//全局路由组件初始化
        AppActivityManager.getInstance().init();
        FinalizerWatchdogDaemonKiller.kill();

        // monitor some event for app fore/background changes.
        NotificationCenter.getInstance().addObserver(this::onEvent, "AppActivityManagerAppBackgroundedEvent",
                "AppActivityManagerAppForegroundedEvent",
                "event_session_key_ready",
                "event_session_key_update");

        if (ProcessInfoManager.getInstance().isMainProcess()) {
            initWeexEngine();
        }
    }

    private void initWeexEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 打开 Weex 的 wson 优化
        WXBridgeManager.updateGlobalConfig("wson_on");
        WXSDKEngine.initialize(this, null);
    }

    /**
     * An empty hook that attachBaseContext calls only in the main process; subclasses override it
     * to fill applications.
     */
    public void registerApp() {
    }

    public void initYMTComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The router gets its logger, plugin and activity providers, JSON converter and this
        // Application in one config object built once at startup.
        YmtRouter.init(Config.createBuilder().setLogger(new ComponentLogger())
                .setDebuggable(isDebug())
                .setPlugin(new PluginProvider())
                .setActivityProvider(new ActivityProvider())
                .setEnabledFlag(false) //debug 下请开启
                .setApplication(this)
                .setJsonConverter(new JsonConverter())
                .build());
    }

    /**
     * Synchronized together with the done flag, so concurrent or repeated callers run the stage at
     * most once to completion.
     */
    public synchronized void initAppAfterPermissionGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (permissionGrantedInitDone) {
            return;
        }
        Log.i("ymt_app", " initAppAfterPermissionGranted");
        // The API logger and the channel setup are limited to the main process, as is the patch
        // manager below.
        if (getProcessInfo().isMainProcess()) {
            API.setLogger(new YMTAPILogger());
            ChannelUtil.init();
        }

        PersistenceManager.init();//持久化通道初始化

        YmtLoggerManager.init();

        YmtImageLoader.getInstance().init();

        // Plugins start only after persistence, logging and the image loader are ready, because
        // the plugin logger may depend on them.
        PluginManager.getInstance().startPlugins(this, new PluginLogger());
        if (getProcessInfo().isMainProcess()) {
            YmtPatchManager.init();//热修复
        }
        YMTClickAgent.init();
        // The subclass business setup runs first, then the thread-pool work, and the delegates'
        // onCreate runs last.
        initAppAfterPermissionGrantedBusiness();

        initAppRunOnThreadPool();

        if (applications != null && applications.size() > 0) {
            for (IApplication iApplication : applications) {
                iApplication.onCreate(this);
            }

        }
        permissionGrantedInitDone = true;
    }

    /**
     * A plugin callback that this class takes no action on.
     */
    @Override
    public void onAppOnCreate(String packageName) {

    }

    /**
     * Runs once per process, guarded the same way as the permission stage; the flag is set only
     * after the Shumei setup returns.
     */
    public synchronized void initAppOnMainActivityResumed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mainActivityResumedInitDone) {
            return;
        }
        Log.i("ymt_app", " initAppOnMainActivityResumed");


        ShumeiManager.init();

        mainActivityResumedInitDone = true;

    }

    public void onMainActivityHasFocus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Init is delayed by 200 ms after focus. Each focus event posts a new runnable, but only
        // the first one to run does the work because of the done flag.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4289, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                initAppOnMainActivityResumed();
            }
        }, 200);
    }

    public void reportLaunchTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TimeUtils.reportLaunchTime();
    }


    /**
     * The push-config hook runs first. The foreground time is now minus the last foreground stamp:
     * a start of 1,000,000 and a now of 1,060,000 give 60,000 ms, which is reported; a stamp of
     * zero or a gap of 12 hours or more is skipped.
     */
    public void onAppBackgrounded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4262, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 退出切换推送配置
        onAppBackgroundedPushChanged();

        long now = System.currentTimeMillis();
        long gapTime = now - foregroundStartTime;
        if (foregroundStartTime > 0 && gapTime < FOREGROUND_GAP_MS) {
            YMTForegroundLogUtil.getInstance().reportForegroundTime(gapTime);
        }
        ProcessInfoManager.getInstance().resetStartState();
        LogUtil.logWithTag("launch_type", "to background");
        // Any exception from the subclass advert sync is logged and swallowed, so the background
        // handling still finishes with its log line.
        try {
            syncAdvert();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");
        }
        LogUtil.log("YMTApp onEvent APP_BACKGROUNDED_EVENT");
    }

    public abstract void syncAdvert();

    /**
     * Not an Application lifecycle callback, so the process info is torn down only if some caller
     * invokes this method explicitly.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getProcessInfo().destroy();
    }

    @Override
    public boolean isAppOnForeground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4264, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Foreground is simply the inverse of AppActivityManager's background flag.
        return !AppActivityManager.getInstance().isAppInBackground();
    }

    @Override
    public String getSdPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4265, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (checkStoragePermissionGranted()) {
            // The last segment of the package name names the folder; for "com.cyrotec.app.mass"
            // that is "mass". A name without a dot gives lastIndexOf -1, so the whole name is
            // used.
            return Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/ymt360/" +
                    getPackageName().substring(getPackageName().lastIndexOf(".") + 1);
        } else {//当存储权限没有被允许使用内置存储
            // The internal fallback keeps the same ymt360 folder name but leaves out the
            // package-name segment.
            return getFilesDir().getAbsolutePath() + "/ymt360";
        }
    }

    public abstract void initAppAfterPermissionGrantedBusiness();


    @Override
    public void handlerStatus(int statuCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(statuCode)}, this, changeQuickRedirect, false, 4266, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The sticky post happens before the switch, so subscribers see every code, including
        // codes the switch ignores, and late subscribers still get the latest one.
        RxEvents.getInstance().postSticky("handlerStatus", statuCode);
        switch (statuCode) {
            // These two codes show a toast and mark the user as logged out. The SMS login route
            // opens only while some activity is current; with none, the logout still takes effect
            // silently.
            case 2993:
            case 2994:
                Trace.log("SP_DATA_STATUS", "log_" + statuCode, "com/ymt360/app/mass/YMTSupportApp");
                BaseYMTApp.getApp().getCommonUIManager().showToast(getString(R.string.ymt_account_logout_tip));
                BaseYMTApp.getApp().getUserInfo().setLoggedIn(false);
                if (getCurrentActivity() != null) {
                    MainRouter.routeToSmsLogin("", -1);
                }
                break;
            case 201:
                // the pay module's public key is out of date
                PayUtil.instance.onStatusCode(statuCode);
                break;
            // The session update runs on AsyncTask's shared background executor, so the thread
            // that reports the status is not blocked.
            case 2999: {
                AsyncTask.execute(()-> updateSessionForGfw());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Static and free of app state, so it can run on any thread; it passes the fixed reason value
     * to API.updateSession.
     */
    static void updateSessionForGfw() {
        API.updateSession(API.SessionUpdateReson.GFW_2999);
    }

    public abstract void checkConfigUpdate();

    public abstract long getSplashLastShowDate();

    public abstract int getSplashSpace();

    @Override
    public Map<String, String> getExtraParameters() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4267, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A fresh map is built on each call. The plugin-set version is always present; the
        // current-page keys appear only while an activity is current, and the last-page keys only
        // when a last page name exists.
        Map<String, String> values = new HashMap<>();
        values.put("pluginSetVersion", "" + PluginManager.getInstance().getPluginSetInfo().version);
        if (getCurrentActivity() != null) {
            values.put("currentPage", getCurrentPageName());
            // The class is matched by its simple name only. getDeclaredMethod looks only at that
            // exact class and not at its superclasses.
            if ("WXPageActivity".equals(getCurrentActivity().getClass().getSimpleName())) {
                Activity activity = getCurrentActivity();
                Method method = null;
                try {
                    method = activity.getClass().getDeclaredMethod("getWeexPageName");
                } catch (NoSuchMethodException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");
                    e.printStackTrace();
                }
                // If the method is missing, the call fails, or it returns null or an empty string,
                // the name stays empty. c_page then falls back to the current page id, the same
                // value the non-Weex branch uses.
                String weexPageName = "";
                if (method != null) {
                    try {
                        weexPageName = (String) method.invoke(activity);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");
                        e.printStackTrace();
                    }
                }
                values.put("c_page", TextUtils.isEmpty(weexPageName) ? getCurrentPageId() : weexPageName);
            } else {
                values.put("c_page", getCurrentPageId());
            }
            values.put("ref_ext", getCurrentRefExt());
        }
        // The last page name is non-empty only when the current activity is a PageEventActivity,
        // so these three keys always appear together or not at all.
        if (!TextUtils.isEmpty(getLastPageName())) {
            values.put("lastPage", getLastPageName());
            values.put("l_page", getLastPageId());
            values.put("last_ref_ext", getLastRefExt());
        }
        if (!TextUtils.isEmpty(getAppInfo().getFCode())) {
            values.put("fCode", getAppInfo().getFCode());
        }
        return values;
    }


    /**
     * The current activity is the dialog's context, so this must run on the main thread while an
     * activity exists; onPluginSetCopyError takes care of the thread.
     */
    final void showStorageFullDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4268, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The dialog cannot be cancelled, so the only way out is the confirm button, which
        // finishes the current activity and ends the process.
        new AlertDialog.Builder(getCurrentActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog)
                .setTitle("空间不足")
                .setMessage("储存空间不足，请清理后，再重试")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 4290, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        if (getCurrentActivity() != null) {
                            getCurrentActivity().finish();
                        }
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .create().show();
    }

    /**
     * Changed only by setCurrentActivity, which ignores null, so once set it keeps the last
     * activity passed in.
     */
    private Activity currentActivity;

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 4269, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing the same activity again does nothing: the listener is not called again and
        // instrumentation is not hooked a second time.
        if (getCurrentActivity() == activity) {
            return;
        }

        if (activity == null) {
            return;
        }
        currentActivity = activity;
        if (listener != null) {
            listener.onActivityChanged(activity);
        }
        // The plugin instrumentation hook runs after the listener, for each new current activity.
        PluginManager.getInstance().hookInstrumentation(activity);
    }

    @Override
    public String getCurrentPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4270, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives an empty string when no activity is current or the current one is not a
        // PageEventActivity; the page getters below follow the same rule.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getCurrentActivity()).getAllPageName();
        }
        return "";
    }

    @Override
    public String getCurrentPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4271, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getCurrentActivity()).getAllPageId();
        }
        return "";
    }

    @Override
    public String getCurrentRefExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4272, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getCurrentActivity()).getAllRefExt();
        }
        return "";
    }

    @Override
    public String getLastPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4273, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The last page is tracked by the current PageEventActivity itself, not by this class.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getCurrentActivity()).getLastPageName();
        }
        return "";
    }

    @Override
    public String getLastPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4274, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getCurrentActivity()).getLastPageId();
        }
        return "";
    }

    @Override
    public String getLastRefExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4275, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getCurrentActivity()).getLastRefExt();
        }
        return "";
    }

    @Override
    public IStagPage getCurrentStagPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4276, new Class[0], IStagPage.class);
        if (result.isSupported) {
            return (IStagPage) result.result;
        }
        // Unlike the string getters, this returns null when there is no page-event activity.
        if (getCurrentActivity() != null && getCurrentActivity() instanceof PageEventActivity) {
            return ((PageEventActivity) getCurrentActivity()).getCurrentStagPage();
        }
        return null;
    }

    @Override
    public IDeviceInfoProvider getDeviceInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4277, new Class[0], IDeviceInfoProvider.class);
        if (result.isSupported) {
            return (IDeviceInfoProvider) result.result;
        }
        return DeviceInfoManager.getInstance();
    }

    @Override
    public IProcessInfoProvider getProcessInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4278, new Class[0], IProcessInfoProvider.class);
        if (result.isSupported) {
            return (IProcessInfoProvider) result.result;
        }
        return ProcessInfoManager.getInstance();
    }

    public void onEvent(String key, HashMap<String, Object> notifymeta) {
        if (PatchProxy.proxy(new Object[]{key, notifymeta}, this, changeQuickRedirect, false, 4279, new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every observed key is re-posted on RxEvents, with the key as its own payload, before the
        // dispatch below.
        RxEvents.getInstance().post(key, key);
        if ("AppActivityManagerAppBackgroundedEvent".equals(key)) {
            inBackground = true;
            onAppBackgrounded();
        } else if ("AppActivityManagerAppForegroundedEvent".equals(key)) {
            LogUtil.print(new Object[]{"app security foreground"});
            // Foreground work runs on every foreground event. The splash check runs only after a
            // background event, so the first foreground after launch never relaunches the splash.
            handleForeground();
            if (inBackground) {
                onBackToForeground();
            }
            inBackground = false;
            LogUtil.log("YMTApp onEvent APP_FOREGROUNDED_EVENT");
        } else if ("event_session_key_ready".equals(key)) {
            // The two session-key events go straight to the subclass hooks; they do not touch the
            // foreground state.
            initAppOnSessionKeyGenerated();
        } else if ("event_session_key_update".equals(key)) {
            onSessionKeyUpdate();
        }
    }

    /**
     * Reached only when the app returns from the background; whether a splash actually shows is
     * decided inside showSplashIfNeeded.
     */
    private void onBackToForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ymt_app", " initAppOnBackgroundToForeground");
        LogUtil.log("YMTApp onEvent APP_FOREGROUNDED_EVENT back to front");
        showSplashIfNeeded();
    }

    private void handleForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("ymt_app", " initAppOnForeground");
        checkConfigUpdate();
        YMTForegroundLogUtil.getInstance().onForeground();
        // The stamp is taken after the config check and the foreground log. onAppBackgrounded
        // subtracts it to get the foreground duration.
        foregroundStartTime = System.currentTimeMillis();
    }

    public abstract void initAppOnSessionKeyGenerated();

    public abstract void onSessionKeyUpdate();

    public abstract void initAppRunOnThreadPool();

    public abstract void onAppBackgroundedPushChanged();



    public interface IOnActivityChangedListener {
        void onActivityChanged(Activity activity);
    }

    /**
     * True only once the permission-gated stage has run to completion; lets callers know whether
     * they still need to trigger it.
     */
    public boolean isInitAppAfterPermissionGrantedCompleted() {
        return permissionGrantedInitDone;
    }

    public void setOnActivityChangedListener(IOnActivityChangedListener listener) {
        this.listener = listener;
    }



    private void showSplashIfNeeded(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The elapsed time is compared with the interval: a splash space of 30 gives 30 × 60 ×
        // 1000 = 1,800,000 ms, so 40 minutes (2,400,000 ms) since the last show triggers a
        // relaunch. A space of zero or less keeps the one-day interval.
        long splashDifftime = System.currentTimeMillis() - getSplashLastShowDate();
        LogUtil.debug("splashDifftime>>" + splashDifftime);
        long splashTimespace = DAY_MS;
        int splashSpace = getSplashSpace();
        LogUtil.debug("splashSpace>>" + splashSpace);
        if (splashSpace > 0) {
            splashTimespace = splashSpace * 60L * 1000;
        }
        try {
            // Inside the three video, RTC and live activity packages the elapsed time is forced to
            // 0. Because the interval is always positive, no splash is shown there. Any exception
            // from this check is logged, and the decision then goes ahead with the measured time.
            if (BaseYMTApp.getApp().getCurrentActivity() != null && (
                        isCurrentActivityInPackage("com.cyrotec.app.mass.txvideo.activity") ||
                                isCurrentActivityInPackage("com.cyrotec.app.mass.rtc.activity") ||
                                isCurrentActivityInPackage("com.cyrotec.app.mass.live.activity")
                        )
                ) {
                splashDifftime = 0;
                com.cyrotec.app.log.codelog.Log.infoTagged("live_page", "do not go splash c_page " + BaseYMTApp.getApp().getCurrentActivity().getClass().getName(), "com/ymt360/app/mass/YMTSupportApp");
                LogUtil.logWithTag("live_page", "do not go splash c_page " + BaseYMTApp.getApp().getCurrentActivity().getClass().getName());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/YMTSupportApp");
            e.printStackTrace();
        }
        // splashShown is set as soon as the interval has passed, even when the launch activity is
        // already in front and nothing new is started.
        if (splashDifftime >= splashTimespace) {
            Intent intent = new Intent();
            intent.setClass(YMTSupportApp.this, getLaunchActivity());
            intent.putExtra("is_backfore", 1);
            splashShown = true;
            if (BaseYMTApp.getApp().getCurrentActivity() != null) {
                if (BaseYMTApp.getApp().getCurrentActivity().getClass() != getLaunchActivity()) {
                    BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
                    BaseYMTApp.getApp().getCurrentActivity().finish();
                }
            } else {
                // With no current activity the intent starts from the Application context, which
                // requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPluginSetVersionChange(int oldPluginVersion, int newPluginVersion) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldPluginVersion), new Integer(newPluginVersion)}, this, changeQuickRedirect, false, 4283, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the new version is posted, as a sticky event, so late subscribers still receive it.
        RxEvents.getInstance().postSticky("plugin_set_version_change", newPluginVersion);
    }

    @Override
    public void onPluginSetCopyError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //弹窗之后强制退出。
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showStorageFullDialog();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4291, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showStorageFullDialog();
                }
            });
        }
    }

    /**
     * The caller must make sure a current activity exists. The test is a prefix match on the full
     * class name, so classes in subpackages also match.
     */
    private boolean isCurrentActivityInPackage(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 4285, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseYMTApp.getApp().getCurrentActivity().getClass().getName().startsWith(packageName);
    }

}
