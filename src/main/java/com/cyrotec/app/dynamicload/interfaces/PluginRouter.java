/*
 * Callback contract between a plugin and the host. It answers named actions that carry a string
 * parameter map, answers intent-based internal actions, and is told when its plugin package has
 * loaded.
 */
package com.cyrotec.app.dynamicload.interfaces;

import android.content.Intent;

import com.cyrotec.app.dynamicload.entity.ActionReturn;
import com.cyrotec.app.dynamicload.entity.PluginPackage;

import java.util.Map;

public interface PluginRouter {
    public ActionReturn handleAction(String action, Map<String,String> para);
    public ActionReturn handleInternalAction(Intent intent);
    public void onPluginLoaded(PluginPackage pluginPackage);
}
