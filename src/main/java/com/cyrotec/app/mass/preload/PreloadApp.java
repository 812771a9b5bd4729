/*
 * Component application that reacts to process start, activity changes, foreground/background
 * switches and configuration events. onCreate installs error and API handlers, resets stored
 * page-config versions when the app's version code has changed, and clears the login-tip date. It
 * also bridges activity changes onto activity_chandged_event, which the event binder delivers back
 * to onActivityVisible. onEvent keeps the foreground state in wasBackgrounded, firstForeground,
 * locationWasEnabled and foregroundStartMillis, and on a return to the front it checks for updates
 * and for a lost sign-in. Plugin and config events zero the stored page versions, and after a
 * plugin update killSelf is called unless this app's task is in front.
 */
package com.cyrotec.app.mass.preload;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.YmtComponentApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.manager.LocationProviderManager;
import com.cyrotec.app.business.common.manager.LoginTestConfManager;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.config.YmtTagsConfigManager;
import com.cyrotec.app.business.config.apiEntity.UpdateConfigVersionEntity;
import com.cyrotec.app.business.upload.manager.LocalLogUploader;
import com.cyrotec.app.imageloadder.YmtImageLoader;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.uplog.LogEntity;
import com.cyrotec.app.log.uplog.UpLogManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.manager.UpdateConfigDataManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.preload.apiEntity.UserGuideConfigEntity;
import com.cyrotec.app.mass.preload.database.dao.FileObverserDao;
import com.cyrotec.app.mass.preload.database.interfaces.IFileObverserDao;
import com.cyrotec.app.mass.preload.manager.ApiResponseHandler;
import com.cyrotec.app.mass.preload.manager.AssertUtil;
import com.cyrotec.app.mass.preload.manager.RxExecptionParser;
import com.cyrotec.app.mass.preload.manager.StorageSizeManager;
import com.cyrotec.app.mass.preload.manager.UserGuideManager;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.router.YmtRouter;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.TrafficStatsUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.update.manager.AppUpdateManager;
import com.cyrotec.app.util.ImplFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.YmtPluginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * @Description:插件应用的application类，主要用来处理一些插件的事件
 */
public class PreloadApp extends YmtComponentApp {

    /**
     * Keys in UpdateConfigDataManager's preferences whose versions onAppVersionChanged,
     * onPluginSetVersionChanged and applyConfigVersion reset to 0. The first two are non-final
     * statics, so reassigning one changes the key that all three methods reset.
     */
    public static String buyerMainPageVersionKey = "buyer_main_page_struct_version";
    public static String sellerMainPageVersionKey = "seller_main_page_struct_version";
    public static final String promotionMainVersionKey = "PROMOTION_MAIN_Version";
    /**
     * Set by the background event and read and cleared by the next foreground event, so the
     * return-to-front work runs once per background stretch.
     */
    public boolean wasBackgrounded;
    /**
     * The first foreground event only clears this flag. onCreate has already called
     * WeexUpdater.onConfigUpdate, and later foreground events call it again.
     */
    private boolean firstForeground = true;//记录是否第一次打开，第一次打开不刷新WEEX
    private boolean locationWasEnabled = false;//记录进入后台时定位是否开启状态，进入前台时重启定位

    @Override
    public void onCreate(Application application) {
        super.onCreate(application);

        RxExecptionParser.registerErrorHandler();

        API.setResponseHandler(new ApiResponseHandler());

        registerImplFactory();

        checkAppVersionChanged();

        // Passed null at startup, while later foreground events pass a new non-null Object.
        WeexUpdater.getInstance().onConfigUpdate(null);

        //重置登录提示日期
        PreloadPreferences.getInstance().getPreferences().edit().putLong("login_tips_date", 0).apply();

        UserGuideManager.getInstance().loadConfig();

        UnreadMessageManager.getInstance().registerReceivers(application);

        // The screen in front reaches onActivityVisible through activity_chandged_event.
        YMTSupportApp.getApp().setOnActivityChangedListener(activity -> RxEvents.getInstance().post(YmtPluginApp.ACTIVITY_CHANDGED_EVENT, activity));
    }

    /**
     * 检查客户端版本信息是否发生变化
     */
    private void checkAppVersionChanged() {
        try {
            int oldMainFcode = PreloadPreferences.getInstance().getLastMainFcode();
            if (oldMainFcode != BaseYMTApp.getApp().getAppInfo().getVersionCode()) {
                onAppVersionChanged(oldMainFcode, BaseYMTApp.getApp().getAppInfo().getVersionCode());
                // The new code is stored only after onAppVersionChanged returns. If it throws, the
                // catch keeps the old code, so the reset is retried at the next start.
                PreloadPreferences.getInstance().setLastMainFcode(BaseYMTApp.getApp().getAppInfo().getVersionCode());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/preload/PreloadApp");
            e.printStackTrace();
        }
    }

    /**
     * 客户端版本变化后重置配置版本
     *
     * @param oldMainFcode
     * @param newMainFcode
     */
    private void onAppVersionChanged(int oldMainFcode, int newMainFcode) {
        // Makes the same resets as onPluginSetVersionChanged and applyConfigVersion, and also
        // empties the live-channel tab list. commit writes each value synchronously.
        UniversalConfigManager.getInstance().resetUpdateVersions();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(buyerMainPageVersionKey, 0).commit();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(sellerMainPageVersionKey, 0).commit();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(promotionMainVersionKey, 0).commit();
        YmtPluginPrefrences.getInstance().setBusinessCircleTab((List) new ArrayList());
        YmtPluginPrefrences.getInstance().setLiveChannelTab(new ArrayList());
    }

    /**
     * Makes the MainPageActivity work in onActivityVisible run only the first time that screen is
     * shown in this process.
     */
    boolean mainPageFirstShow = true;

    @Override
    public void onActivityVisible(Activity activity) {
        super.onActivityVisible(activity);

        // Runs for every visible activity, including later showings of the main page, because it
        // comes before the early return.
        UserGuideManager.getInstance().scheduleGuide(activity);

        // Matched by simple class name, so a class with that name in any package qualifies.
        if ("MainPageActivity".equals(activity.getClass().getSimpleName())) {
            if (!mainPageFirstShow) {
                return;
            }
            mainPageFirstShow = false;

            onActivityChanged(activity);

            Log.e("MainPageActivity", "onActivityChanged");

            checkAppUpdate();
        }

    }

    private void onActivityChanged(final Activity activity) {

        // The flag comes from onUpdateConfigVersion, so a change takes effect only on the next
        // call here. The one-second delay uses RxJava's default computation scheduler, so
        // cleanStorageSize runs off the main thread.
        if (PreloadPreferences.getInstance().isOpenFileObserver()) {
            // 延迟1秒后初始化存储空间管理
            Observable.just(activity).delay(1, TimeUnit.SECONDS).subscribe(visibleActivity -> cleanStorageSize(visibleActivity));
        }
    }

    /**
     * 初始化存储空间管理
     *
     * @param activity
     */
    private static void cleanStorageSize(final Activity activity) {
        // Passes the application context and the storage_weixin_dir raw JSON resource.
        StorageSizeManager.getInstance().init(BaseYMTApp.getApp(), R.raw.storage_weixin_dir);
    }

    /**
     * 注册客户端接口服务的实现工厂
     */
    private void registerImplFactory() {
        LogUtil.trace("testImplFactory");
        ImplFactory.register(IFileObverserDao.class, FileObverserDao.class);
    }


    /**
     * Start time, in ms, of the current foreground stretch. 0 means no stretch is open, so a
     * background event without a prior foreground event logs nothing.
     */
    private long foregroundStartMillis = 0;

    public void onEvent(String action) {
        // A null action makes the String switch throw NullPointerException.
        switch (action) {
            case "AppActivityManagerAppForegroundedEvent":
                LogUtil.print("foregroundOrback", "APP_FOREGROUNDED_EVENT");
                LocationProviderManager.getInstance().setToastEnabled(true);//设置前台标识
                foregroundStartMillis = System.currentTimeMillis();
                if (firstForeground) {
                    firstForeground = false;
                } else {
                    WeexUpdater.getInstance().onConfigUpdate(new Object());
                }
                // wasBackgrounded starts out false, so the foreground event at launch skips this
                // block. Only a return after a background event runs it.
                if (wasBackgrounded) {
                    //进入前台

                    wasBackgrounded = false;
                    LogUtil.print("foregroundOrback", "APP_FOREGROUNDED_EVENT2");
                    // When not logged in, the update check is deferred 5 s through DeferredUpdateCheckTask;
                    // when logged in, it runs at once.
                    if (!UserAccountManager.getInstance().isLoggedIn()) {
                        // The task holds a strong reference to this app, and after 5000 ms it runs
                        // updateApkOrPlugin whatever the sign-in state is by then.
                        BaseYMTApp.getApp().getHandler().postDelayed(new DeferredUpdateCheckTask(this), 5000);
                    } else {
                        updateApkOrPlugin();
                    }

                    TrafficStatsUtil.getInstance().onAppForeground();
                    LogUtil.e("YMTApp onEvent APP_FOREGROUNDED_EVENT back to front YmtPluginApp " + this.getClass().getName());

                    // The early return leaves the location restart below to signed-in returns and
                    // to foreground events that skip this block.
                    if (!UserAccountManager.getInstance().isLoggedIn()) {
                        BaseYMTApp.getApp().getHandler().postDelayed(new DeferredLoginCheckTask(this), 5000);
                        return;
                    } else {
                        checkLoginStatus();
                    }
                }
                if (locationWasEnabled)
                    LocationProviderManager.getInstance().restartLocation();
                break;
            case "AppActivityManagerAppBackgroundedEvent":
                LogUtil.print("foregroundOrback", "APP_BACKGROUNDED_EVENT");
                // For example, a start of 1,000,000 and an end of 1,060,000 log a duration of
                // 60,000 ms. The reset to 0 means a repeated background event logs nothing.
                if (foregroundStartMillis > 0) {
                    long foregroundEndMillis = System.currentTimeMillis();
                    this.logForegroundDuration(foregroundEndMillis - foregroundStartMillis, foregroundStartMillis);
                    foregroundStartMillis = 0;
                }
                wasBackgrounded = true;
                LocalLogUploader.getInstance().execIncrementalUpload(null);
                // The location state is captured here, before toasts are disabled, and is read by
                // the next foreground event.
                locationWasEnabled = LocationProviderManager.getInstance().isStarted();
                LocationProviderManager.getInstance().setToastEnabled(false);
                //进入后台
                break;
            case "logout":
                // Because the stored account is cleared, checkLoginStatus later sees no account
                // and shows no lost-sign-in reminder after an explicit logout.
                PreloadPreferences.getInstance().setAccountInfo(
                        "");
                break;
            default:
                break;
        }
    }


    /**
     * 记录在前台期间持续时间
     * @param durationMillis 停留时间
     * @param startMillis 开始时间
     */
    private void logForegroundDuration(long durationMillis, long startMillis) {
        // A duration of zero or less, such as after the clock moves back, is not uploaded.
        if (durationMillis > 0) {
            LogEntity logEntity = PreloadApp.createForegroundLogEntity(durationMillis, startMillis);
            LogUtil.print("foreground", logEntity.getPayload());
            UpLogManager.getInstance().upload(logEntity);
        }
    }

    public static LogEntity createForegroundLogEntity(long duration, long start) {
        // The payload is built by concatenation: a duration of 60000 and a start of 1000000 give
        // {"duration":60000,"start":1000000}.
        return new LogEntity("foreground", "{\"duration\":" + duration + ",\"start\":" + start + "}", System.currentTimeMillis());
    }

    /**
     * Back in front: a signed-in user is remembered; when no one is signed in although an account
     * was and did not log out, the sign-in was lost, and the user is reminded once a day.
     */
    final void checkLoginStatus() {
        PreloadPreferences prefs = PreloadPreferences.getInstance();
        if (UserAccountManager.getInstance().isLoggedIn()) {
            prefs.setAccountInfo(BaseYMTApp.getApp().getUserInfo().getUid());
            return;
        }
        // onCreate resets this date to 0 at every start. Epoch time is never "today", so after a
        // restart the reminder can show again on the same day.
        long tipsDate = prefs.getPreferences().getLong("login_tips_date", 0);
        if (!TextUtils.isEmpty(prefs.getAccountInfo()) && !DateUtils.isToday(tipsDate)) {
            // The date is stored before the toast, so a second check on the same day shows
            // nothing.
            prefs.getPreferences().edit().putLong("login_tips_date", System.currentTimeMillis()).apply();
            UserGuideConfigEntity config = prefs.getUserGuideConfig();
            // Falls back to the built-in text when the config or its login_reminder is missing or
            // empty.
            ToastUtil.show(config != null && !TextUtils.isEmpty(config.login_reminder) ? config.login_reminder : "登录已失效，请重新登录");
        }
    }

    private void initLoginTestConfig() {
        LoginTestConfManager.loadSellerTestConfig();
    }

    /**
     * Called directly on a signed-in return to the front, or 5 s later through
     * DeferredUpdateCheckTask.
     */
    final void updateApkOrPlugin() {
        Log.e("weex_page","updateApkOrPlugin");
        //初始化测试账号配置
        initLoginTestConfig();
        //检查更新客户端
        checkAppUpdate();

    }

    /**
     * @param currentLevel 当前内存情况
     *                     <p/>
     *                     10 = TRIM_MEMORY_RUNNING_LOW  运行中，内存偏低
     *                     15 = TRIM_MEMORY_RUNNING_CRITICAL 运行中，重度内存压力
     *                     40 = TRIM_MEMORY_BACKGROUND 进程处于后台
     *                     80 = TRIM_MEMORY_COMPLETE 完全内存压力
     */
    @Override
    public void onCreateWithFlag(Application application, int currentLevel) {
        super.onCreateWithFlag(application, currentLevel);

        // Other levels, such as 20 (UI hidden) or 60 (moderate), leave the image cache alone.
        if (currentLevel == 15 || currentLevel == 10 || currentLevel == 40 || currentLevel == 80) {

            Log.w("onTrimMemory", "level " + currentLevel + ",clear img memory cache");

            YmtImageLoader.getInstance().trimMemory(currentLevel);
        }
    }

    /**
     * Resets the same versions as onAppVersionChanged, but leaves the live-channel tab list alone.
     * The level is not read.
     */
    public void onPluginSetVersionChanged(Integer level) {

        UniversalConfigManager.getInstance().resetUpdateVersions();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(buyerMainPageVersionKey, 0).commit();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(sellerMainPageVersionKey, 0).commit();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(promotionMainVersionKey, 0).commit();
        YmtPluginPrefrences.getInstance().setBusinessCircleTab((List) new ArrayList());
    }


    public void applyConfigVersion(String url) {
        UniversalConfigManager.resetUpdateVersions();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(buyerMainPageVersionKey, 0).commit();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(sellerMainPageVersionKey, 0).commit();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(promotionMainVersionKey, 0).commit();
        YmtPluginPrefrences.getInstance().setBusinessCircleTab((List) new ArrayList());

        AppUpdateManager
                .getInstance().logTest("插件更新后，配置重置完成");

        // When initServices finds that the foremost task does not belong to this package, killSelf
        // is called. When the app is in front it keeps running with the reset configuration.
        if (!initServices()) {
            AppUpdateManager
                    .getInstance().logTest("插件更新后，自杀");
            YmtComponentActivity.killSelf();
        }

    }

    public boolean initServices() {

        String packageName = BaseYMTApp.getApp().getPackageName();

        ActivityManager activityManager = (ActivityManager) BaseYMTApp.getApp()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for the foremost task only, and an empty list makes the method return false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        // True if either the top or the base activity of that task comes from this package. For
        // example, another package's screen opened over this app's base activity still counts.
        return runningTaskInfo.size() > 0 && (packageName.equals(runningTaskInfo
                .get(0).topActivity.getPackageName()) || packageName.equals(runningTaskInfo
                .get(0).baseActivity.getPackageName()));

    }

    @Override
    public void onUpdateConfigVersion(UpdateConfigVersionEntity configVersionEntity) {
        // The tags config is refreshed on the io scheduler, off the caller's thread.
        Observable.just(configVersionEntity.ymt_tags_config_version)
                .subscribeOn(Schedulers.io())
                .subscribe(PreloadApp::updateTagsConfig);

        // Any non-zero close_file_obverser stops monitoring and turns the flag off, and 0 turns it
        // on. onActivityChanged reads the flag the next time it runs.
        if(configVersionEntity.close_file_obverser != 0){
            //结束文件监听
            StorageSizeManager.getInstance().stopMonitoring();
            PreloadPreferences.getInstance().setOpenFileObserver(false);
        }else{
            PreloadPreferences.getInstance().setOpenFileObserver(true);
        }

        UniversalConfigManager.getInstance().updateAsync(configVersionEntity.universal_config_version);
    }

    /**
     * 更新标签配置
     *
     * @param ymtTagsConfigVersion
     */
    private static void updateTagsConfig(Long ymtTagsConfigVersion) {
        YmtTagsConfigManager.getInstance().refreshFromServer(ymtTagsConfigVersion);
    }

    private void checkAppUpdate() {

        // Marks the check as automatic, not started by a manual click.
        AppUpdateManager.getInstance().setHandClickUpdate(false);//标记自动检查更新
        AppUpdateManager.getInstance().checkUpdate(new UpdateApkDialogListener(this));
    }

    /**
     * 当前客户端版本是否不高于配置的版本
     */
    final boolean isVersionBlocked() {

        // 0 means no host version is configured, so nothing is blocked. With 300 configured, a
        // version code of 300 is blocked and 301 is not.
        if (ClientConfigManager.getZyUpdateHostVersion() == 0) {
            return false;
        }

        return BaseYMTApp.getApp().getAppInfo().getVersionCode() <= ClientConfigManager
                .getZyUpdateHostVersion();
    }

    public void checkPageConfigVersion() {
        long itemPageVersion = 0;
        MMKV mmkv = MMKV.mmkvWithID("mmkv_verison", 1, null);
        // MMKV returns 0 for a key that was never written, so the first run always counts as a
        // mismatch.
        itemPageVersion = mmkv.decodeLong("page_config");
        // On a mismatch, the bundled mmkv assets are copied into files/mmkv and the version is
        // then recorded. If the copy throws, the version stays unrecorded and the copy is retried
        // on the next call. refreshPageConfig runs in every case.
        if (itemPageVersion != BaseYMTApp.getApp().getConfig().getPageConfigVersion()) {
            try {
                AssertUtil.copyAssets("mmkv", new File(BaseYMTApp.getApp().getFilesDir().getAbsolutePath() + "/mmkv"));
                mmkv.encode("page_config", BaseYMTApp.getApp().getConfig().getPageConfigVersion());
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/preload/PreloadApp");
                e.printStackTrace();
            }
        }
        YmtRouter.refreshPageConfig();
    }

    /**
     * Posted 5 s after a signed-out return to the front. It delegates to updateApkOrPlugin unless
     * the proxy reports isSupported.
     */
    private static class DeferredUpdateCheckTask implements Runnable
    {

    	DeferredUpdateCheckTask(PreloadApp preloadApp)
    	{
    		owner = preloadApp;
    	}

    	public static ChangeQuickRedirect changeQuickRedirect;
    	final PreloadApp owner;

    	public void run()
    	{

    		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4936,new Class[0],Void.TYPE).isSupported)
    		{
    			return;
    		} else
    		{
    			owner.updateApkOrPlugin();
    			return;
    		}
    	}
    }

    /**
     * Posted 5 s after a signed-out return to the front. checkLoginStatus re-reads the sign-in
     * state when it runs, so a user who has signed in meanwhile is only recorded.
     */
    private static class DeferredLoginCheckTask implements Runnable
    {

    	DeferredLoginCheckTask(PreloadApp preloadApp)
    	{
    		owner = preloadApp;
    	}

    	public static ChangeQuickRedirect changeQuickRedirect;
    	final PreloadApp owner;

    	public void run()
    	{

    		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4937,new Class[0],Void.TYPE).isSupported)
    		{
    			return;
    		} else
    		{
    			owner.checkLoginStatus();
    			return;
    		}
    	}
    }

    /**
     * Passed to checkUpdate. Its cancel and confirm callbacks both act according to
     * isVersionBlocked.
     */
    private static class UpdateApkDialogListener
    	implements AppUpdateManager.updateApkDialogLinsener
    {

    	UpdateApkDialogListener(PreloadApp preloadApp)
    	{
    		owner = preloadApp;
    	}

    	public static ChangeQuickRedirect changeQuickRedirect;
    	final PreloadApp owner;

    	public void onCancel()
    	{

    		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4939,new Class[0],Void.TYPE).isSupported)
    		{
    			return;
    		} else
    		{
    			// When the version is not blocked, cancelling dismisses the install dialog if
    			// there is one. When it is blocked, nothing happens and the dialog stays.
    			boolean flag = owner.isVersionBlocked();
    			if (!flag && AppUpdateManager.getInstance().installDialog != null)
    			{
    				AppUpdateManager.getInstance().installDialog.dismiss();
    				return;
    			}
    		}
    	}

    	public void onConfirm()
    	{

    		if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4938,new Class[0],Void.TYPE).isSupported)
    		{
    			return;
    		}
    		// Only a blocked version makes confirm exit the current activity, and only when that
    		// activity is a YmtComponentActivity or a YmtPluginActivity.
    		boolean flag = owner.isVersionBlocked();
    		if (flag)
    		{
    			Activity activity = BaseYMTApp.getApp().getCurrentActivity();
    			if (activity instanceof YmtComponentActivity)
    			{
    				((YmtComponentActivity)activity).exit();
    				return;
    			}
    			if (activity instanceof YmtPluginActivity)
    			{
    				((YmtPluginActivity)activity).exit();
    				return;
    			}
    		}
    	}
    }
}
