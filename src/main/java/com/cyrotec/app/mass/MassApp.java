/*
 * Adds this app's startup stages to YMTSupportApp. Before permissions it binds the polling-message
 * DAO. After permissions it loads the built-in startup config, sets up location and push config in
 * the main process only, and sets up notifications and user info in any process. On a thread pool
 * it queues APM, debug-scope and strict-mode tasks. Session-key events start or restart the local
 * push client and may fetch the startup config. Each method first offers the call to PatchProxy
 * with quickRedirect, returning early when the redirect supports it.
 */
package com.cyrotec.app.mass;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.interfaces.IPhoneNumberProvider;
import com.cyrotec.app.interfaces.IUserInfoProvider;
import com.cyrotec.app.location.YmtLocationManager;
import com.cyrotec.app.manager.BaseImplFactory;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UpdateConfigDataManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.tasks.DebugScopeTask;
import com.cyrotec.app.mass.tasks.StrictModeTask;
import com.cyrotec.app.mass.tasks.YmtApmTask;
import com.cyrotec.app.push.PushManager;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.dao.PollingMsgDao;
import com.cyrotec.app.push.manager.ChatMsgTracer;
import com.cyrotec.app.push.manager.PushMessageTracer;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;
import com.cyrotec.lib.launcher.YmtTaskDispatcher;

public abstract class MassApp extends YMTSupportApp {
    /**
     * Shared by every method here as the redirect passed to PatchProxy, each method under its own
     * number.
     */
    public static ChangeQuickRedirect quickRedirect;


    /**
     * 在申请权限前初始化，注册各种服务的实现类
     */
    @Override
    public void initAppBeforePermissionGranted() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4231, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Superclass setup runs first; the binding then lets lookups of IPollingMsgDao through
        // BaseImplFactory yield PollingMsgDao before any permission is granted.
        super.initAppBeforePermissionGranted();
        //注册接口定义
        BaseImplFactory.registerImpl(IPollingMsgDao.class, PollingMsgDao.class);
    }

    /**
     * 权限授予后初始化各业务
     */
    @Override
    public void initAppAfterPermissionGrantedBusiness() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4232, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // the startup config built into the app, before the server's is fetched
        com.cyrotec.app.business.config.UpdateConfigDataManager.getInstance().copyStartupConfigData();
        if (getProcessInfo().isMainProcess()) {
            //初始化定位服务
            YmtLocationManager.init();
        }

        // Not gated on the process, unlike the location and push-config steps around it.
        YmtNotificationMgr.init();

        if (getProcessInfo().isMainProcess()) {
            //初始化推送配置
            PushManager.getInstance().initPushConfig();
        }

        UserInfoManager.getInstance().init();
    }

    /**
     * Synchronized on the app instance, so overlapping calls run one after the other; init(this)
     * comes before getInstance() so the dispatcher has the app before the three tasks are queued
     * and start() is called.
     */
    @Override
    public synchronized void initAppRunOnThreadPool() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4233, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ymt_app", " initAppRunOnThreadPool");
        YmtTaskDispatcher.init(this);
        YmtTaskDispatcher.getInstance().addTask(new YmtApmTask()) //	自定义的Apm任务
                .addTask(new DebugScopeTask())
                .addTask(new StrictModeTask())
                .start();
    }


    @Override
    public void onSessionKeyUpdate() {

        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4234, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        PushManager.getInstance().onSessionKeyUpdate();
        // The local client is reset and then started, after PushManager has taken the new key;
        // initAppOnSessionKeyGenerated only starts it.
        YmtPushClientLocalManager.getInstance().reset();
        YmtPushClientLocalManager.getInstance().start();
    }

    @Override
    public void onAppBackgroundedPushChanged() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4235, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both tracers report on each change of the background push state, push messages before
        // chat messages.
        PushMessageTracer.report();
        ChatMsgTracer.report();
    }

    @Override
    public void initAppOnSessionKeyGenerated() {

        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4236, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ymt_app", " initAppOnSessionKeyGenerated");
        YmtPushClientLocalManager.getInstance().start();
        // In the background the client still starts, but the startup config is not fetched.
        if (isAppOnForeground()) {
            //启动后，再次去获取启动配置信息
            UpdateConfigDataManager.getInstance().fetchStartupConfig();
        }
    }

    @Override
    public void checkConfigUpdate() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4237, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        //初始化获取配置
        if (UserAccountManager.getInstance().hasAccount()) {
            // Without an account nothing is fetched here.
            UpdateConfigDataManager.getInstance().fetchStartupConfig();
        }
    }

    /**
     * 获取上次启动界面展示日期
     */
    @Override
    public long getSplashLastShowDate() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4238, new Class[]{}, Long.TYPE);
        // A redirected result arrives boxed, as a Long here and an Integer in getSplashSpace, and
        // is unboxed; otherwise the value stored in AppPreferences is returned.
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return AppPreferences.getInstance().getSplashLastShowDate();
    }

    /**
     * 获取展示时间间隔
     */
    @Override
    public int getSplashSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4239, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return AppPreferences.getInstance().getSplashSpace();
    }

    @Override
    public IUserInfoProvider getUserInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4240, new Class[]{}, IUserInfoProvider.class);
        if (result.isSupported) {
            return (IUserInfoProvider) result.result;
        }

        // The account manager doubles as the user-info provider.
        return UserAccountManager.getInstance();
    }

    @Override
    public IPhoneNumberProvider getPhoneInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4241, new Class[]{}, IPhoneNumberProvider.class);
        if (result.isSupported) {
            return (IPhoneNumberProvider) result.result;
        }

        return PhoneNumberManager.getInstance();
    }
}
