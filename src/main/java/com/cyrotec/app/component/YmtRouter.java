/*
 * Routes url strings and named actions to pages, web views and components. The static open methods
 * choose a path by url prefix. An http url opens the web view, and a ymtaction url runs an action.
 * In openUrl, ymtpopup and ymtmp urls become YMTPOPUP and YMTMP actions on the preload component,
 * and any other url opens a page. A pooled Builder fills an instance's name, target and params,
 * and execute turns them into one component action call. Each method first asks PatchProxy whether
 * a Robust patch covers it; if one does, the call is forwarded and the method's own body is
 * skipped.
 */
package com.cyrotec.app.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.ipc.IPC;
import com.cyrotec.app.component.pools.ObjectPool;
import com.cyrotec.app.component.ymtinternel.InternalAction;
import com.cyrotec.app.component.ymtinternel.InternalHolder;
import com.cyrotec.app.component.ymtinternel.InternalPage;
import com.cyrotec.app.component.ymtinternel.InternalUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.Map;

public class YmtRouter {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Shared pool of Builders. obtain draws from it, and Builder.build hands the builder back.
     */
    private static final ObjectPool<Builder, String> builderPool = new ObjectPool<Builder, String>() {
        public static ChangeQuickRedirect patchRedirect3;

        @Override
        public Builder create(String name) {
            // With no patch, the factory returns a Builder whose router is null, so create or init
            // must run before setTarget or putParam.
            if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect3, false, 2691, new Class[]{String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect3, false, 2691, new Class[]{String.class}, Builder.class);
            }
            return new Builder();
        }
    };
    /**
     * Action params that putParam fills and execute passes on; a repeated key keeps only its last
     * value.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Becomes the component argument of runAction in execute; build throws if it is null or empty.
     */
    private String name;
    /**
     * Action name within the component, set only through Builder.setTarget; it stays null if never
     * set.
     */
    private String target;

    public YmtRouter(String name) {
        this.name = name;
    }

    /**
     * Asks the holder's plugin for a route Intent. There is no empty check here, unlike
     * buildIntent.
     */
    public static Intent getIntent(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 2677, new Class[]{String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 2677, new Class[]{String.class}, Intent.class);
        }
        return InternalHolder.getInstance().getPlugin().getPageRoute(url);
    }

    public static void openWeb(String url, String title) {
        if (PatchProxy.isSupport(new Object[]{url, title}, null, patchRedirect, true, 2678, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, title}, null, patchRedirect, true, 2678, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        InternalPage.openWebWithTitle(url, title);
    }

    /**
     * Uses -1 as requestCode, the same default the other single-url overloads pass.
     */
    public static void open(String url, String title) {
        if (PatchProxy.isSupport(new Object[]{url, title}, null, patchRedirect, true, 2675, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, title}, null, patchRedirect, true, 2675, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            open(url, title, -1);
        }
    }

    public static void open(String url, String title, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{url, title, new Integer(requestCode)}, null, patchRedirect, true, 2676, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, title, new Integer(requestCode)}, null, patchRedirect, true, 2676, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Null or empty urls are ignored without error.
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("http")) {
            openWeb(url, title);
            return;
        }
        // Non-http urls go through openUrl. That path drops the title and keeps requestCode.
        openUrl(url, requestCode);
    }

    /**
     * Goes through openWithActivity, which only singles out ymtaction urls, so ymtpopup and ymtmp
     * urls are opened as pages on this path.
     */
    public static void open(Activity activity, String url) {
        if (PatchProxy.isSupport(new Object[]{activity, url}, null, patchRedirect, true, 2673, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, url}, null, patchRedirect, true, 2673, new Class[]{Activity.class, String.class}, Void.TYPE);
        } else {
            openWithActivity(activity, url, -1);
        }
    }

    /**
     * Prefixes are checked in a fixed order: ymtaction, then ymtpopup, then ymtmp, with openPage
     * as the fallback. The YmtResult from runAction is dropped.
     */
    public static void openUrl(String url, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(requestCode)}, null, patchRedirect, true, 2679, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(requestCode)}, null, patchRedirect, true, 2679, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("ymtaction://")) {
            runAction(url);
        } else if (url.startsWith("ymtpopup://")) {
            Map<String, String> params = new HashMap<>();
            // strip the "ymtpopup://" prefix
            params.put("content", url.substring(11));
            InternalAction.invoke("com.cyrotec.app.mass.preload", "YMTPOPUP", params);
        } else if (url.startsWith("ymtmp://")) {
            Map<String, String> params = new HashMap<>();
            String mpUrl = url.replace("ymtmp://", "");
            // A body that is empty or only whitespace stops here and invokes nothing.
            if (mpUrl.trim().length() <= 0) return;

            // The params map handed to resolveMpId is the same one sent to invoke, with mp_id set
            // to the value it returns.
            params.put("mp_id", resolveMpId(params, mpUrl));
            InternalAction.invoke("com.cyrotec.app.mass.preload", "YMTMP", params);
        } else {
            openPage(null, url, requestCode);
        }
    }

    public static String resolveMpId(Map<String, String> params, String url) {
        if (PatchProxy.isSupport(new Object[]{params, url}, null, patchRedirect, true, 2680, new Class[]{Map.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params, url}, null, patchRedirect, true, 2680, new Class[]{Map.class, String.class}, String.class);
        }
        return InternalUtils.parseUrlWithParams(params, url);
    }

    /**
     * Only ymtaction urls run as actions here. Every other url, http included, goes to openPage
     * with the given activity.
     */
    public static void openWithActivity(Activity activity, String url, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, url, new Integer(requestCode)}, null, patchRedirect, true, 2681, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, url, new Integer(requestCode)}, null, patchRedirect, true, 2681, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        if (url.startsWith("ymtaction://")) {
            runAction(url);
        } else {
            openPage(activity, url, requestCode);
        }
    }

    public static Intent getActivityIntent(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 2682, new Class[]{String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 2682, new Class[]{String.class}, Intent.class);
        }
        // The Intent is built against the application context held by InternalHolder, so no
        // Activity is needed.
        return buildIntent(InternalHolder.getInstance().getApplication(), url);
    }

    public static Intent buildIntent(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, patchRedirect, true, 2683, new Class[]{Context.class, String.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, url}, null, patchRedirect, true, 2683, new Class[]{Context.class, String.class}, Intent.class);
        }
        // A null or empty url throws IllegalArgumentException rather than returning null.
        if (TextUtils.isEmpty(url)) throw new IllegalArgumentException("url is not null");
        return InternalPage.createIntent(context, url);
    }

    /**
     * openUrl and openWithActivity call this and ignore the returned result.
     */
    public static YmtResult runAction(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 2684, new Class[]{String.class}, YmtResult.class)) {
            return (YmtResult) PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 2684, new Class[]{String.class}, YmtResult.class);
        }
        return InternalAction.callUrl(url);
    }

    /**
     * execute reaches here with the router's name as component and its target as action.
     */
    public static YmtResult runAction(String component, String action, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{component, action, params}, null, patchRedirect, true, 2685, new Class[]{String.class, String.class, Map.class}, YmtResult.class)) {
            return (YmtResult) PatchProxy.accessDispatch(new Object[]{component, action, params}, null, patchRedirect, true, 2685, new Class[]{String.class, String.class, Map.class}, YmtResult.class);
        }
        return InternalAction.invoke(component, action, params);
    }

    /**
     * Every page path ends here; activity is null when the call comes from openUrl.
     */
    private static void openPage(Activity activity, String url, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{activity, url, new Integer(requestCode)}, null, patchRedirect, true, 2687, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, url, new Integer(requestCode)}, null, patchRedirect, true, 2687, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        InternalPage.open(activity, url, requestCode);
    }

    public static boolean isReady() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 2671, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 2671, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Ready once init has given the holder its application.
        return InternalHolder.getInstance().getApplication() != null;
    }

    /**
     * Synchronized so two concurrent init calls do not interleave. The holder is set up before
     * IPC.init because startIpcThreads reads its debug flag.
     */
    public static synchronized void init(Config config) {
        if (PatchProxy.isSupport(new Object[]{config}, null, patchRedirect, true, 2672, new Class[]{Config.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, null, patchRedirect, true, 2672, new Class[]{Config.class}, Void.TYPE);
            return;
        }
        InternalHolder.getInstance().init(config);
        IPC.init();
    }

    public static void open(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, 2674, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, 2674, new Class[]{String.class}, Void.TYPE);
        } else {
            openUrl(url, -1);
        }
    }

    /**
     * Finish with build, which returns the builder to the pool.
     */
    public static Builder obtain(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, patchRedirect, true, 2688, new Class[]{String.class}, Builder.class)) {
            return (Builder) PatchProxy.accessDispatch(new Object[]{name}, null, patchRedirect, true, 2688, new Class[]{String.class}, Builder.class);
        }
        return builderPool.acquire(name);
    }

    public static YmtResult runAction(String action, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{action, intent}, null, patchRedirect, true, 2686, new Class[]{String.class, Intent.class}, YmtResult.class)) {
            return (YmtResult) PatchProxy.accessDispatch(new Object[]{action, intent}, null, patchRedirect, true, 2686, new Class[]{String.class, Intent.class}, YmtResult.class);
        }
        return InternalAction.invokeWithIntent(action, intent);
    }

    /**
     * Example: obtain("user").setTarget("login").putParam("k", "v").build().execute() calls
     * runAction("user", "login", {k=v}); a target that was never set is passed as null.
     */
    public YmtResult execute() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2689, new Class[0], YmtResult.class)) {
            return (YmtResult) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2689, new Class[0], YmtResult.class);
        }
        return runAction(name, target, params);
    }

    /**
     * Builds one YmtRouter at a time. Its router is null after reset until the next create, and a
     * setTarget or putParam in that gap throws NullPointerException.
     */
    public static class Builder implements ObjectPool.Initable, ObjectPool.Resetable {
        public static ChangeQuickRedirect patchRedirect;
        private YmtRouter router;

        @Override
        public void init(Object o) {
            // The pool argument must be the name String; anything else fails the cast with
            // ClassCastException.
            create((String) o);
        }

        public Builder setTarget(String target) {
            if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, 2692, new Class[]{String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, 2692, new Class[]{String.class}, Builder.class);
            }
            router.target = target;
            return this;
        }

        public Builder putParam(String key, String value) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, 2693, new Class[]{String.class, String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, 2693, new Class[]{String.class, String.class}, Builder.class);
            }
            // A later put with the same key overwrites the earlier value.
            router.params.put(key, value);
            return this;
        }

        @Override
        public void reset() {
            router = null;
        }

        public void create(String name) {
            if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, 2694, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, 2694, new Class[]{String.class}, Void.TYPE);
            } else {
                // Each create starts a fresh router with empty params, so nothing carries over
                // from a builder's earlier use.
                router = new YmtRouter(name);
            }
        }

        public YmtRouter build() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 2695, new Class[0], YmtRouter.class)) {
                return (YmtRouter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 2695, new Class[0], YmtRouter.class);
            }
            // Copied to a local first, because reset sets the field to null.
            YmtRouter router = this.router;
            // The builder is released before the name check, so it goes back to the pool even when
            // build then throws.
            builderPool.release(this);
            // A null or empty name throws RuntimeException. A builder whose router is null throws
            // NullPointerException here instead.
            if (TextUtils.isEmpty(router.name)) {
                throw new RuntimeException("name must be not null");
            }
            return router;
        }
    }

    public static String getParam(Map<String, String> params, String key) {
        if (PatchProxy.isSupport(new Object[]{params, key}, null, patchRedirect, true, 2690, new Class[]{Map.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{params, key}, null, patchRedirect, true, 2690, new Class[]{Map.class, String.class}, String.class);
        }
        try {
            // An exception from get, such as NullPointerException for a null map, is logged and
            // gives null, the same result as a missing key.
            return params.get(key);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/component/YmtRouter");
            e.printStackTrace();
        }
        return null;
    }
}
