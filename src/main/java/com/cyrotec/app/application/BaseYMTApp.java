/*
 * Abstract Application base that exposes the running instance through static accessors and leaves
 * every app-specific lookup (user, config, device, page tracking, foreground state) to subclasses.
 * attachBaseContext stores the instance, so getApp and getContext return null until the framework
 * has attached it. Each concrete method first asks PatchProxy whether an installed patch takes the
 * call. If it does, the method returns the patch's result and skips its own body. getHandler
 * shares one lazily built main-looper Handler, and checkStoragePermissionGranted checks both
 * storage permissions against this context.
 */
package com.cyrotec.app.application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.interfaces.IAppInfoProvider;
import com.cyrotec.app.interfaces.ICommonUIProvider;
import com.cyrotec.app.interfaces.IConfigProvider;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.interfaces.IPhoneNumberProvider;
import com.cyrotec.app.interfaces.IProcessInfoProvider;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.interfaces.IUserInfoProvider;

import java.util.Map;

/**
 * 应用基类：持有全局实例与主线程 Handler，并声明各类信息的获取接口
 */
public abstract class BaseYMTApp extends Application {
	/**
	 * Passed to every PatchProxy.proxy call in this class; the returned isSupported flag decides
	 * whether the normal body runs.
	 */
	public static ChangeQuickRedirect patchRedirect;
	private static BaseYMTApp app;
	private Handler mainHandler;

	public static BaseYMTApp getApp() {
		return app;
	}

	/**
	 * Same object as getApp, typed as Context for callers that only need a context, and equally
	 * null before attachBaseContext has run.
	 */
	public static Context getContext() {
		return app;
	}

	@Override
	public void attachBaseContext(Context base) {
		// If a patch takes this call, both the super call and the assignment below are skipped, so
		// app stays unset.
		if (PatchProxy.proxy(new Object[]{base}, this, patchRedirect, false, 45, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		super.attachBaseContext(base);
		// The instance that attached last is the app, also when one process creates several
		// Applications one after another.
		app = this;
	}

	@Override
	public void onCreate() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onCreate();
	}

	/**
	 * Subclasses supply all of these; the base class itself calls none of the abstract methods.
	 */
	public abstract IUserInfoProvider getUserInfo();

	public abstract IConfigProvider getConfig();

	public abstract IPhoneNumberProvider getPhoneInfo();

	public abstract IProcessInfoProvider getProcessInfo();

	public abstract IDeviceInfoProvider getDeviceInfo();

	public abstract IAppInfoProvider getAppInfo();

	public abstract ICommonUIProvider getCommonUIManager();

	public abstract boolean isDebug();

	public abstract int getReleaseType();

	public abstract Map<String, String> getExtraParameters();

	public abstract void handlerStatus(int status);

	public abstract Class<? extends Activity> getLaunchActivity();

	public abstract Activity getCurrentActivity();

	public abstract IStagPage getCurrentStagPage();

	public Handler getHandler() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 47, new Class[0], Handler.class);
		if (proxyResult.isSupported) {
			return (Handler) proxyResult.result;
		}
		// Built on first use and then reused, so every caller posts to the same main-thread queue
		// whichever thread asks for it.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public boolean checkStoragePermissionGranted() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 48, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// 存储读写权限均已授予时返回 true
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public abstract String getSdPath();

	public abstract String getCurrentPageName();

	public abstract String getLastPageName();

	public abstract String getCurrentPageId();

	public abstract String getLastPageId();

	public abstract void setCurrentActivity(Activity activity);

	/**
	 * app 前后台状态
	 */
	public abstract boolean isAppOnForeground();

	public abstract String getCurrentRefExt();

	public abstract String getLastRefExt();


}
