/*
 * Adds this module's route names to a map supplied by the caller. Each name maps to the fully
 * qualified class name of the activity it opens, and several names share one target.
 */
package com.cyrotec.app.mass.main.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

/**
 * Maps route names to activity class names. head_line, main_page, main_activity, business_circle
 * and business_circle_dynamic all open MainPageActivity.
 */
public class Ymt_Route_Creator_MainComponent implements IRouterCreator {
    /**
     * Static hook passed to PatchProxy.proxy. When that call reports isSupported, registerRoutes
     * returns at once and adds no routes.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void registerRoutes(Map<String, String> routes) {
        if (PatchProxy.proxy(new Object[]{routes}, this, patchRedirect, false, 4569, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Entries are added with Map.put, so a name already in the map is replaced by this
        // module's class name. Only class-name strings are stored here, and nothing is loaded.
        // Three names point to classes other than MainPageActivity.
        routes.put("bind_account", "com.cyrotec.app.mass.main.activity.BindAccountActivity");
        routes.put("head_line", "com.cyrotec.app.mass.main.activity.MainPageActivity");
        routes.put("settings", "com.cyrotec.app.mass.main.activity.SettingsActivity");
        routes.put("main_page", "com.cyrotec.app.mass.main.activity.MainPageActivity");
        routes.put("main_activity", "com.cyrotec.app.mass.main.activity.MainPageActivity");
        routes.put("business_circle_dynamic", "com.cyrotec.app.mass.main.activity.MainPageActivity");
        routes.put("business_circle", "com.cyrotec.app.mass.main.activity.MainPageActivity");
        routes.put("ringtone_setting", "com.cyrotec.app.mass.main.activity.RingToneSettingActivity");
    }
}
