package com.cyrotec.app.mass.weex.fragment;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;

public class WeexSettingFragment$4 implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexSettingFragment fragment;

    WeexSettingFragment$4(WeexSettingFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onPreferenceChange(final Preference preference, final Object o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, o}, this, changeQuickRedirect, false, 8717, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
		if (result.isSupported) {
            return (Boolean) result.result;
        }
		// A switch delivers a Boolean; any other type would throw ClassCastException.
		final boolean isEnabled = (Boolean) o;
		WeexDebguUtil.setDevServerOn(isEnabled);
		fragment.devServerOnPreference.setChecked(isEnabled);
		// WeexUpdater is notified only after the flag is stored.
		WeexUpdater.getInstance().onConfigUpdate(new Object());
		// false stops the framework applying the value itself, so the switch is set by hand above.
		return false;
	}
}
