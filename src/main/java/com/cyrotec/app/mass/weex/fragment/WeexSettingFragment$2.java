package com.cyrotec.app.mass.weex.fragment;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;

/**
 * Bound to scan_debug_page; opens qrcode_scan with argument 1, which differs from the other two
 * scan entries.
 */
public class WeexSettingFragment$2 implements Preference.OnPreferenceClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexSettingFragment fragment;

    WeexSettingFragment$2(WeexSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 8715, new Class[]{Preference.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        PluginWorkHelper.openPlugin("qrcode_scan", 1);
        // Returning false means the click is not consumed here.
        return false;
    }
}
