/*
 * Offers static shortcuts to navigate by URI, each handing its arguments unchanged to one
 * YmtRouter call after the PatchProxy check. When that check reports isSupported, nothing is
 * routed. Subclasses such as MainRouter add module-specific routes on top.
 */
package com.cyrotec.app.mass.router;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.YmtRouter;

public class BaseRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void route(String modelUri) {
        if (PatchProxy.proxy(new Object[]{modelUri}, null, changeQuickRedirect, true, 5063,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        YmtRouter.open(modelUri);
    }

    public static void routeWithParam(String modelUri, String param) {
        if (PatchProxy.proxy(new Object[]{modelUri, param}, null, changeQuickRedirect, true, 5064,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        YmtRouter.open(modelUri, param);
    }

    /**
     * Passes requestCode along so the opened page can return a result to the caller.
     */
    public static void routeForResult(String modelUri, int requestCode) {
        if (PatchProxy.proxy(new Object[]{modelUri, new Integer(requestCode)}, null, changeQuickRedirect, true, 5065,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        YmtRouter.openUrl(modelUri, requestCode);
    }

    public static void routeDirect(String modelUri) {
        if (PatchProxy.proxy(new Object[]{modelUri}, null, changeQuickRedirect, true, 5066,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        YmtRouter.runAction(modelUri);
    }

    /**
     * Only builds the Intent and returns it; nothing is opened, and the caller decides how to
     * start it.
     */
    public static Intent buildRouteIntent(String modelUri){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{modelUri}, null, changeQuickRedirect, true, 5067,
                new Class[]{String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return YmtRouter.getActivityIntent(modelUri);
    }

}
