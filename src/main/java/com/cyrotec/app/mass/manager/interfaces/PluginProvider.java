/*
 * Implements IPlugin as a thin adapter over the app's routing. Route checks go to PluginManager,
 * intent building and result codes go to YmtRouter, and action dispatch goes to YmtActionRouter.
 * Every method except getPageRoute first offers its call to the patch proxy and returns the
 * patch's result when one is supported. The two dispatch methods convert the router's ActionReturn
 * into the YmtResult type that IPlugin exposes, copying status, error message and the returned
 * intent.
 */
package com.cyrotec.app.mass.manager.interfaces;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IPlugin;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.ActionReturn;
import com.cyrotec.app.router.YmtRouter;
import com.cyrotec.app.router.ymtinternal.YmtActionRouter;

import java.util.Map;

public class PluginProvider implements IPlugin {
    // Hot-fix redirect; when a patch is loaded, calls are routed through it
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean hasRoute(String route) {
        // A route counts as available only when PluginManager reports the plugin for that exact
        // string as loaded; the patch result is cast to Boolean and unboxed, so a patch must
        // return a non-null value.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 4852,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return PluginManager.getInstance().isPluginLoaded(route);
    }

    @Override
    public void setResultCode(String from, int resultCode) {
        // resultCode is boxed into an Integer because the proxy takes its arguments as an Object
        // array, while the Class array still declares int.
        if (PatchProxy.proxy(new Object[]{from, new Integer(resultCode)}, this, changeQuickRedirect, false, 4853,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        YmtRouter.setResultCode(from, resultCode);
    }

    @Override
    public Intent buildIntent(String route) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 4854,
                new Class[]{String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return YmtRouter.buildIntent(route);
    }

    @Override
    public Intent buildIntentWithArgs(String route) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 4855,
                new Class[]{String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        return YmtRouter.buildIntentWithArgs(route);
    }

    @Override
    public Intent getPageRoute(String url) {
        // This method has no patch check, unlike the other methods, so a patch cannot replace how
        // URLs become intents here.
        return YmtRouter.getIntent(url);
    }

    @Override
    public YmtResult dispatch(String route, Intent args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{route, args}, this, changeQuickRedirect, false,
                4856, new Class[]{String.class, Intent.class}, YmtResult.class);
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }
        // ActionReturn's data field becomes the result's intent, and ar is dereferenced without a
        // null check, so the router has to return an object for every route.
        ActionReturn ar = YmtActionRouter.dispatch(route, args);
        YmtResult result = new YmtResult();
        result.status = ar.status;
        result.errorMsg = ar.errorMsg;
        result.intent = ar.data;
        return result;
    }

    @Override
    public YmtResult dispatchWithParams(String route, String action, Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{route, action, params}, this,
                changeQuickRedirect, false, 4857, new Class[]{String.class, String.class, Map.class},
                YmtResult.class);
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }
        ActionReturn ar = YmtActionRouter.dispatchWithParams(route, action, params);
        YmtResult result = new YmtResult();
        result.status = ar.status;
        result.errorMsg = ar.errorMsg;
        result.intent = ar.data;
        return result;
    }
}
