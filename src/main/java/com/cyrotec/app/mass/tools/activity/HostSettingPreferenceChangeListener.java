/*
 * Applies a host chosen in HostSettingActivity: passes it to JsScope, shows it as the summary and
 * saves it under setAppHost in the activity's preferences.
 */
package com.cyrotec.app.mass.tools.activity;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.web.manager.JsScope;

public class HostSettingPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final HostSettingActivity activity;

    HostSettingPreferenceChangeListener(HostSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect, false, 5239,
                new Class[]{Preference.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The cast holds because every entry value of the list is a String.
        String appHost = (String)newValue;
        JsScope.setAppHost(null,appHost);

        activity.hostPreference.setSummary(appHost);

        // apply() updates the in-memory map at once and writes to disk in the background.
        activity.preferences.edit().putString("setAppHost", appHost).apply();
        // Returning true lets the preference accept the value as well.
        return true;
    }
}
