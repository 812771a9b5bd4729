/*
 * Sets up the concrete application. Attaching the base context brackets the superclass attach and
 * multidex install with instrumentation calls. registerApp adds the preload, Weex, user, tool and
 * pay components to the inherited applications list. After permissions, the preload component
 * checks its page config version. onCreate installs leak watching for release types up to 1 and
 * initializes the Baidu map SDK. Release type is fixed at 2 here. The class also supplies the
 * app-info, config and common-UI providers, SplashActivity as launch activity, and a WorkManager
 * configuration. A static field keeps the instance for getApp().
 */
package com.cyrotec.app.mass;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import com.baidu.mapapi.CoordType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.squareup.leakcanary.LeakCanary;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.interfaces.IAppInfoProvider;
import com.cyrotec.app.interfaces.ICommonUIProvider;
import com.cyrotec.app.interfaces.IConfigProvider;
import com.cyrotec.app.mass.activity.SplashActivity;
import com.cyrotec.app.mass.manager.AppInfoManager;
import com.cyrotec.app.mass.manager.CommonUIManager;
import com.cyrotec.app.mass.manager.YmtConfig;
import com.cyrotec.app.mass.pay.PayApp;
import com.cyrotec.app.mass.preload.PreloadApp;
import com.cyrotec.app.mass.service.LeakUploadService;
import com.cyrotec.app.mass.tools.ToolApp;
import com.cyrotec.app.mass.user.UserApp;
import com.cyrotec.app.mass.weex.WeexApp;
import com.cyrotec.app.stat.TimeUtils;

/**
 * 处理app初始化流程及组件化配置
 */
public class YMTApp extends MassApp implements Configuration.Provider {
    /**
     * Redirect for this class's own methods, separate from the quickRedirect inherited from
     * MassApp.
     */
    public static ChangeQuickRedirect quickRedirect2;
    /**
     * Assigned in attachBaseContext and again in onCreate; getApp() returns null before
     * attachBaseContext runs.
     */
    public static YMTApp ymtApp;
    /**
     * Kept from registerApp so the post-permission step can ask it to check its page config; that
     * step skips it while null.
     */
    PreloadApp preloadApp;

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, quickRedirect2, false, 4242, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        // Set before super so code reached from the superclass attach can already use getApp().
        ymtApp = this;
        super.attachBaseContext(base);

        // MultiDex is installed during attach, before classes from secondary dex files are needed
        // on platforms without built-in multidex support.
        MultiDex.install(this);

        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public void registerApp() {

        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect2, false, 4243, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.registerApp();
        // Components are appended after the superclass's own registrations, in this order:
        // preload, Weex, user, tool, pay.
        preloadApp = new PreloadApp();
        applications.add(preloadApp);
        applications.add(new WeexApp());
        applications.add(new UserApp());
        applications.add(new ToolApp());
        applications.add(new PayApp());
    }

    @Override
    public void initAppAfterPermissionGrantedBusiness() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect2, false, 4244, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.initAppAfterPermissionGrantedBusiness();
        //检测页面配置文件，
        if (preloadApp != null) {
            preloadApp.checkPageConfigVersion();
        }
    }

    @Override
    public void onCreate() {

        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect2, false, 4245, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.applicationCreateBeginIns();
        TimeUtils.mark("app_onCreate");
        ymtApp = this;
        super.onCreate();
        // With getReleaseType() fixed at 2 in this class, leak watching is installed only where an
        // override returns 0 or 1; leaks found go to LeakUploadService.
        if (getReleaseType() <= 1) {
            LeakCanary.refWatcher(this).listenerServiceClass(LeakUploadService.class).buildAndInstall();
        }
        // The map SDK is initialized before its coordinate type is set to BD09LL.
        com.baidu.mapapi.SDKInitializer.initialize(this);
        com.baidu.mapapi.SDKInitializer.setCoordType(CoordType.BD09LL);

        NBSAppInstrumentation.applicationCreateEndIns();
    }

    @Override
    public IAppInfoProvider getAppInfo() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, quickRedirect2, false, 4246, new Class[]{}, IAppInfoProvider.class);
        if (result.isSupported) {
            return (IAppInfoProvider) result.result;
        }
        return AppInfoManager.getInstance();
    }

    @Override
    public IConfigProvider getConfig() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, quickRedirect2, false, 4247, new Class[]{}, IConfigProvider.class);
        if (result.isSupported) {
            return (IConfigProvider) result.result;
        }

        return YmtConfig.getInstance();
    }

    @Override
    public ICommonUIProvider getCommonUIManager() {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, quickRedirect2, false, 4248, new Class[]{}, ICommonUIProvider.class);
        if (result.isSupported) {
            return (ICommonUIProvider) result.result;
        }
        return CommonUIManager.getInstance();
    }


    @Override
    public Class<? extends Activity> getLaunchActivity() {
        return SplashActivity.class;
    }

    @Override
    public int getReleaseType() {
        return 2;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * 同步广告信息
     */
    @Override
    public void syncAdvert() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect2, false, 4249, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        AdvertTrackUtil.getInstance().flushAsync();
    }

    public static YMTApp getApp() {
        return ymtApp;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, quickRedirect2, false, 4250, new Class[]{}, Configuration.class);
        if (result.isSupported) {
            return (Configuration) result.result;
        }
        // Level 4 is Log.INFO, so WorkManager, using this app as its Configuration.Provider, logs
        // INFO and above.
        return new Configuration.Builder().setMinimumLoggingLevel(4).build();
    }
}
