/*
 * Gives plugin code the host's shared preferences. getPreferences returns the preferences object
 * held by the BaseAppPreferences singleton, unless a patch installed through PatchProxy supplies a
 * different one.
 */
package com.cyrotec.app.dynamicload.pluginConnector;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.persistence.BaseAppPreferences;

public class PluginRefrences {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SharedPreferences getPreferences() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2862, new Class[0],
                SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return BaseAppPreferences.getInstance().preferences;
    }
}
