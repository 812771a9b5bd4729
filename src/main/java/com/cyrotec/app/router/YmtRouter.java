package com.cyrotec.app.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.ymtinternel.InternalInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The plugin side of routing: builds and opens the Intent of a "ymtpage://" url. The routes
 * themselves live in the component layer's route tables (InternalInfo), and the Intent is built
 * by com.cyrotec.app.component.YmtRouter; this class only hands on to them.
 */
public class YmtRouter {

    /**
     * Resolved page name -> route table entry. refreshPageConfig drops it, so the next lookup
     * reads the tables again.
     */
    private static final Map<String, String> resolvedRoutes = new ConcurrentHashMap<>();

    /**
     * The component layer asks the plugin (and so this class) for the Intent of a page whose route
     * names a loaded plugin. Marks that we are already building one on this thread.
     */
    private static final ThreadLocal<Boolean> building = new ThreadLocal<>();

    /**
     * Intent of a page url, such as "ymtpage://com.cyrotec.app.mass/guide_call_phone?x=1", or
     * null when no route matches.
     */
    public static Intent buildIntent(String url) {
        if (TextUtils.isEmpty(url) || Boolean.TRUE.equals(building.get())) {
            return null;
        }
        if (getPageRoute(pageName(url)) == null) {
            return null;
        }
        building.set(Boolean.TRUE);
        try {
            return com.cyrotec.app.component.YmtRouter.getActivityIntent(url);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/router/YmtRouter");
            return null;
        } finally {
            building.remove();
        }
    }

    /**
     * Like buildIntent, and also copies the url's query into the Intent's data, so the page can
     * read the raw arguments with getData().
     */
    public static Intent buildIntentWithArgs(String url) {
        Intent intent = buildIntent(url);
        if (intent != null) {
            intent.setData(Uri.parse(url));
        }
        return intent;
    }

    /**
     * Intent of a web address (opened in the app's web page) or of a page url.
     */
    public static Intent getIntent(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http")) {
            return buildIntent("webpage?httpUrl=" + URLEncoder.encode(url));
        }
        return buildIntent(url);
    }

    /**
     * Opens the page of the url from the current activity, for a result with requestCode.
     */
    public static void setResultCode(String url, int requestCode) {
        Intent intent = buildIntent(url);
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (intent == null || activity == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The table entry that a page name maps to, e.g. "guide_call_phone" to the class of its
     * activity.
     */
    public static String getPageRoute(String page) {
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        String route = resolvedRoutes.get(page);
        if (route == null) {
            route = InternalInfo.getPageRoute(page);
            if (route != null) {
                resolvedRoutes.put(page, route);
            }
        }
        return route;
    }

    /**
     * "ymtpage://com.cyrotec.app.mass/detail:2?x=1" gives "detail", the key of the route tables.
     */
    private static String pageName(String url) {
        String path = url.substring(url.indexOf("ymtpage://") < 0 ? 0 : url.indexOf("ymtpage://") + 10);
        String[] segments = path.split("\\?")[0].split("/");
        return segments.length == 0 ? "" : segments[segments.length - 1].split(":")[0];
    }

    /**
     * Called after the page configuration was updated: routes resolved so far are read again.
     */
    public static void refreshPageConfig() {
        resolvedRoutes.clear();
    }
}
