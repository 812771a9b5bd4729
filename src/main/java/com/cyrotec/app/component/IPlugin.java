/*
 * Routes work by routeApi string. It dispatches an Intent or string map into a YmtResult, checks
 * routes, records result codes and builds Intents for routes or URLs.
 */
package com.cyrotec.app.component;

import android.content.Intent;

import java.util.Map;

public interface IPlugin {
    /**
     * call by routeApi
     */
    YmtResult dispatch(String routeApi, Intent args);

    YmtResult dispatchWithParams(String routeApi, String component, Map<String,String> params);

    void setResultCode(String routeApi, int resultCode);

    boolean hasRoute(String routeApi);

    Intent buildIntent(String routeApi);

    Intent buildIntentWithArgs(String routeApi);

    Intent getPageRoute(String url);
}
