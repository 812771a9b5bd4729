package com.cyrotec.app.internet;

import android.text.TextUtils;
import android.view.View;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Source tags (stags): JSON objects that say where a user came from. Merges them, and knows which
 * page a view belongs to (bindView), so that requests sent with a view carry its page's stag.
 */
public class StagManager {

    private static final Map<View, Object> views = new WeakHashMap<>();

    /**
     * The keys of merge over those of base. An empty side gives the other; a side that is not a
     * JSON object gives the other side (merge when both are not).
     */
    public static String mergeStag(String base, String merge) {
        if (TextUtils.isEmpty(base)) {
            return merge == null ? "" : merge;
        }
        if (TextUtils.isEmpty(merge)) {
            return base;
        }
        JSONObject baseJson = parse(base);
        JSONObject mergeJson = parse(merge);
        if (baseJson == null) {
            return merge;
        }
        if (mergeJson == null) {
            return base;
        }
        try {
            Iterator<String> keys = mergeJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                baseJson.put(key, mergeJson.get(key));
            }
        } catch (JSONException e) {
            return merge;
        }
        return baseJson.toString();
    }

    private static JSONObject parse(String stag) {
        try {
            return new JSONObject(stag);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The full stag of the current page, "" when there is none. */
    public static String getCurrentStag() {
        try {
            IStagPage page = BaseYMTApp.getApp().getCurrentStagPage();
            String stag = page == null ? null : page.getCurrentAllStag();
            return stag == null ? "" : stag;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getStag() {
        return getCurrentStag();
    }

    public static synchronized void bindView(View view, Object page) {
        if (view != null && page != null) {
            views.put(view, page);
        }
    }

    public static synchronized void unbindView(View view) {
        if (view != null) {
            views.remove(view);
        }
    }

    /** Forgets every view bound to the page. */
    public static synchronized void removePage(Object page) {
        views.values().removeIf(p -> p == page);
    }

    public static void release(Object page) {
        removePage(page);
    }

    /** The page bound to the view or to one of its parents, or null. */
    public static synchronized Object getPage(View view) {
        Object v = view;
        while (v instanceof View) {
            Object page = views.get(v);
            if (page != null) {
                return page;
            }
            v = ((View) v).getParent();
        }
        return null;
    }
}
