/*
 * Dispatches action calls to components. callUrl splits an action URL into a target package, an
 * action and parameters, then calls invoke. invoke and invokeWithIntent first use the plugin when
 * InternalUtils reports the component as a loaded plugin. Otherwise they use the in-process
 * IComponent from InternalInfo, and they return a failure result when neither exists.
 */
package com.cyrotec.app.component.ymtinternel;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;

import java.io.File;
import java.util.Map;

public class InternalAction {
	public static YmtResult callUrl(String url) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2741, new Class[]{String.class}, YmtResult.class);
		if (result.isSupported) {
			return (YmtResult) result.result;
		}
		String pkg = "";
		url = url.replace("ymtaction://", "");
		if (url.trim().isEmpty()) {
			return YmtResult.failure("action url is empty");
		}
		// References to the face_ocr package are routed to the user package. replace acts on every
		// occurrence in the string, not just the prefix.
		url = url.replace("com.cyrotec.app.mass.face_ocr", "com.cyrotec.app.mass.user");
		// A URL is split only if it starts with the mass package prefix and contains a separator.
		// split's limit of 2 keeps any further slashes inside the action part.
		if (url.startsWith("com.cyrotec.app.mass") && url.contains(File.separator)) {
			String[] split = url.split(File.separator, 2);
			pkg = split[0];
			url = split[1];
		}
		String action = InternalUtils.stripQuery(url);
		Map<String, String> params = InternalUtils.parseUrlParams(url);
		// When the URL had no package prefix, the preload component receives the call.
		if (TextUtils.isEmpty(pkg)) {
			return invoke("com.cyrotec.app.mass.preload", action, params);
		} else {
			return invoke(pkg, action, params);
		}
	}

	public static YmtResult invoke(String component, String action, Map<String, String> param) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{component, action, param}, null, changeQuickRedirect, true, 2742, new Class[]{String.class, String.class, Map.class}, YmtResult.class);
		if (result.isSupported) {
			return (YmtResult) result.result;
		}
		// A loaded plugin takes precedence over any component registered in this process under the
		// same name.
		if (InternalUtils.isPluginLoaded(component)) {
			return InternalHolder.getInstance().getPlugin().dispatchWithParams(
					component, action, param);
		}
		// getComponent returns only components registered for the current process, so a component
		// declared for another process ends in the failure result.
		IComponent iComponent = InternalInfo.getComponent(component);
		if (iComponent != null) {
			return iComponent.handleAction(action, param);
		} else {
			return YmtResult.failure("action call error, not find action");
		}
	}

	public static YmtResult invokeWithIntent(String component, Intent data) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{component, data}, null, changeQuickRedirect, true, 2743, new Class[]{String.class, Intent.class}, YmtResult.class);
		if (result.isSupported) {
			return (YmtResult) result.result;
		}
		if (InternalUtils.isPluginLoaded(component)) {
			return InternalHolder.getInstance().getPlugin().dispatch(component, data);
		}
		IComponent iComponent = InternalInfo.getComponent(component);
		if (iComponent != null) {
			return iComponent.handleIntent(data);
		} else {
			return YmtResult.failure("action call error, not find action");
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

}
