/*
 * Builds a static component and route registry when the class loads. Four components are
 * registered, and pageRoutes is filled from five route creators and then two manual entries.
 * register reads each component's annotation and records the name-to-process mapping for every
 * component. It keeps the instance itself only when that process matches the current process.
 * Class loading reaches InternalHolder's application through resolveProcessName, so
 * InternalHolder.init must run before this class is first used. The lookup methods read these
 * maps.
 */
package com.cyrotec.app.component.ymtinternel;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.mass.main.router.Ymt_Route_Creator_MainComponent;
import com.cyrotec.app.mass.pay.PayComponent;
import com.cyrotec.app.mass.pay.router.Ymt_Route_Creator_PayComponent;
import com.cyrotec.app.mass.preload.PreloadComponent;
import com.cyrotec.app.mass.tools.ToolComponent;
import com.cyrotec.app.mass.tools.router.Ymt_Route_Creator_ToolsComponent;
import com.cyrotec.app.mass.user.UserComponent;
import com.cyrotec.app.mass.user.router.Ymt_Route_Creator_UserComponent;
import com.cyrotec.app.mass.weex.router.Ymt_Route_Creator_libbusinessweex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class InternalInfo {
	/**
	 * Nothing in this class adds entries. isRegisteredAction only reads this list.
	 */
	static final List<String> actions = new ArrayList<>();
	/**
	 * Holds only the components whose declared process is the current one. getComponent reads it.
	 */
	private static final Map<String, IComponent> components = new ConcurrentHashMap<>();
	static final Map<String, String> pageRoutes = new ConcurrentHashMap<>();
	/**
	 * Maps each registered component name to its process, whatever that process is.
	 * isComponentInProcess reads it.
	 */
	private static final Map<String, String> componentProcesses = new ConcurrentHashMap<>();

	static {
		register(new PayComponent());
		register(new PreloadComponent());
		register(new ToolComponent());
		register(new UserComponent());

		// Route creators run in this order, and a later put for the same key overwrites an earlier
		// one. The two manual routes are added last, so they win over any generated entry with the
		// same key.
		new Ymt_Route_Creator_libbusinessweex().registerRoutes(pageRoutes);
		new Ymt_Route_Creator_PayComponent().registerRoutes(pageRoutes);
		new Ymt_Route_Creator_MainComponent().registerRoutes(pageRoutes);
		new Ymt_Route_Creator_ToolsComponent().registerRoutes(pageRoutes);
		new Ymt_Route_Creator_UserComponent().registerRoutes(pageRoutes);
		// 手动补充的页面路由
		pageRoutes.put("ali_media_pick", "txvideo/activity.AliyunVideoRecorderActivity");
		pageRoutes.put("live_play", "txvideo/activity.LivePlayerActivity");
	}

	public static void register(IComponent instance) {
		if (PatchProxy.proxy(new Object[]{instance}, null, changeQuickRedirect, true, 2753, new Class[]{IComponent.class}, Void.TYPE).isSupported) {
			return;
		}
		if (instance != null) {
			Class<? extends IComponent> clazz = instance.getClass();
			Component component = clazz.getAnnotation(Component.class);
			if (component == null) {
				// Because register runs from the static initialiser, this exception during class
				// loading surfaces as an ExceptionInInitializerError.
				throw new RuntimeException("IComponent必须注册Component注解");
			}
			String name = component.name();
			if (TextUtils.isEmpty(name)) {
				throw new IllegalArgumentException("必须为Component注解增加name");
			}
			String processName = resolveProcessName(component, instance.getClass());
			// The process is recorded before the check below, so components living in other
			// processes still count for isComponentInProcess.
			componentProcesses.put(name, processName);
			String currentName = InternalProcessInfo.getInstance().getProcessName();
			// Example: a component declared for "pkg:remote" is not kept when the current process
			// is "pkg", and invoke then reports "not find action" for it.
			if (!Objects.equals(processName, currentName)) return;
			components.put(name, instance);
		}
	}

	private static String resolveProcessName(Component component, Class<? extends IComponent> clazz) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{component, clazz}, null, changeQuickRedirect, true, 2754, new Class[]{Component.class, Class.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// With package "pkg": an empty process gives "pkg", ":remote" gives "pkg:remote", and
		// "remote" also gives "pkg:remote".
		String pkg = InternalHolder.getInstance().getApplication().getPackageName();
		String process = component.process();
		if (TextUtils.isEmpty(process)) {
			return pkg;
		} else if (process.startsWith(":")) {
			return pkg + process;
		} else {
			return pkg + ":" + process;
		}
	}

	public static IComponent getComponent(String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 2755, new Class[]{String.class}, IComponent.class);
		if (result.isSupported) {
			return (IComponent) result.result;
		}
		return components.get(name);
	}

	public static boolean isComponentInProcess(String processName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{processName}, null, changeQuickRedirect, true, 2756, new Class[]{String.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Scans every recorded value and returns true if any component, instantiated here or not,
		// is declared for that process.
		return componentProcesses.containsValue(processName);
	}

	public static String getPageRoute(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 2757, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return pageRoutes.get(key);
	}

	public static boolean isRegisteredAction(String action) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 2758, new Class[]{String.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return actions.contains(action);
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
