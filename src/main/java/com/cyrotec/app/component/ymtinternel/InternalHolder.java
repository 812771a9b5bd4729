/*
 * Holds process-wide configuration in one lazily created instance. init copies the application,
 * debug flag, plugin, logger, enabled flag, activity provider and JSON converter out of a Config,
 * and the getters return those values. Until init runs, the getters return null or false.
 * InternalIPC and InternalInfo read the application and logger from here, so init has to run
 * before they are used.
 */
package com.cyrotec.app.component.ymtinternel;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.Config;
import com.cyrotec.app.component.IActivityProvider;
import com.cyrotec.app.component.IJsonConverter;
import com.cyrotec.app.component.ILogger;
import com.cyrotec.app.component.IPlugin;

public class InternalHolder {
	/**
	 * The nested class is loaded only on the first getInstance call, and the JVM's class
	 * initialisation makes that single construction thread-safe.
	 */
	private static class Inner {
		static final InternalHolder instance = new InternalHolder();
	}

	public static InternalHolder getInstance() {
		return Inner.instance;
	}

	private Application application;
	private boolean debug;
	private ILogger logger;
	private IPlugin plugin;
	private boolean enabledFlag;
	private IJsonConverter jsonConverter;
	private IActivityProvider activityProvider;

	/**
	 * Each call replaces every field with the values from the given config, including values the
	 * config leaves null.
	 */
	public void init(Config config) {
		if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 2744, new Class[]{Config.class}, Void.TYPE).isSupported) {
			return;
		}
		application = config.getApplication();
		debug = config.getDebuggable();
		plugin = config.getPlugin();
		logger = config.getLogger();
		enabledFlag = config.getEnabledFlag();
		activityProvider = config.getActivityProvider();
		jsonConverter = config.getJsonConverter();
	}

	public Application getApplication() {
		return application;
	}

	public boolean isDebug() {
		return debug;
	}

	public IPlugin getPlugin() {
		return plugin;
	}

	public ILogger getLogger() {
		return logger;
	}

	public IJsonConverter getJsonConverter() {
		return jsonConverter;
	}

	public boolean isEnabled() {
		return enabledFlag;
	}

	public IActivityProvider getActivityProvider() {
		return activityProvider;
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
