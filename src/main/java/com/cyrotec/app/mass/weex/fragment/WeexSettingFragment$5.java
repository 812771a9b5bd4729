package com.cyrotec.app.mass.weex.fragment;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;

public class WeexSettingFragment$5 implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexSettingFragment fragment;

    WeexSettingFragment$5(WeexSettingFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onPreferenceChange(final Preference preference, final Object o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, o}, this, changeQuickRedirect, false, 8718, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
		if (result.isSupported) {
            return (Boolean) result.result;
        }
		// EditTextPreference delivers the entered text as a String.
		final String host = (String) o;
		// Only a changed host is stored and shown; the updater is notified either way.
		if (!host.equals(WeexDebguUtil.getHost())) {
			WeexDebguUtil.setHost(host);
			fragment.weexHostPreference.setTitle(host);
			fragment.weexHostPreference.setText(host);
		}
		WeexUpdater.getInstance().onConfigUpdate(new Object());
		// false keeps the framework from applying the value, so title and text are set by hand
		// above.
		return false;
	}
}
