/*
 * Registers two route names, each mapped to the fully qualified class name of a weex activity,
 * into the map that the caller supplies.
 */
package com.cyrotec.app.mass.weex.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

public class Ymt_Route_Creator_libbusinessweex implements IRouterCreator {
	public static ChangeQuickRedirect patchRedirect;

	@Override
	public void registerRoutes(Map<String, String> routes) {
		// When the patch redirect reports the call as supported, its result replaces this whole
		// method, so no routes are added.
		if (PatchProxy.proxy(new Object[]{routes}, this, patchRedirect, false, 8988, new Class[]{Map.class}, Void.TYPE).isSupported) {
			return;
		}
		/**
		 以下是启动页面注册
		 */
		routes.put("weex", "com.cyrotec.app.mass.weex.activity.WXPageActivity");
		routes.put("weex_setting", "com.cyrotec.app.mass.weex.activity.WeexSettingActivity");

	}
}
