package com.cyrotec.app.router.ymtinternal;

import android.content.Intent;

import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.ActionReturn;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.interfaces.PluginRouter;

import java.util.Map;

/**
 * Hands an action to the PluginRouter of the plugin that the route names.
 */
public class YmtActionRouter {

    /**
     * The plugin of route handles the Intent as an internal action.
     */
    public static ActionReturn dispatch(String route, Intent args) {
        PluginRouter router = findRouter(route);
        if (router == null) {
            return failure("no plugin router for " + route);
        }
        ActionReturn ar = router.handleInternalAction(args);
        return ar != null ? ar : failure("action not handled by " + route);
    }

    /**
     * The plugin of route handles action with the given parameters.
     */
    public static ActionReturn dispatchWithParams(String route, String action, Map<String, String> params) {
        PluginRouter router = findRouter(route);
        if (router == null) {
            return failure("no plugin router for " + route);
        }
        ActionReturn ar = router.handleAction(action, params);
        return ar != null ? ar : failure("action " + action + " not handled by " + route);
    }

    private static PluginRouter findRouter(String route) {
        PluginPackage pluginPackage = PluginManager.getInstance().getPluginPackage(route);
        return pluginPackage == null ? null : pluginPackage.getPluginRouter();
    }

    private static ActionReturn failure(String errorMsg) {
        ActionReturn ar = new ActionReturn();
        ar.status = YmtResult.CODE_ERROR;
        ar.errorMsg = errorMsg;
        return ar;
    }
}
