package com.cyrotec.app.mass.weex.fragment;

import android.preference.Preference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;

public class WeexSettingFragment$6 implements Preference.OnPreferenceChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexSettingFragment fragment;

    WeexSettingFragment$6(WeexSettingFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onPreferenceChange(final Preference preference, final Object o) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, o}, this, changeQuickRedirect, false, 8719, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
		if (result.isSupported) {
            return (Boolean) result.result;
        }
		// EditTextPreference delivers the entered text as a String.
		final String port = (String) o;
		// Only a changed port is stored and shown; the updater is notified either way.
		if (!port.equals(WeexDebguUtil.getPort())) {
			WeexDebguUtil.setPort(port);
			fragment.weexPortPreference.setTitle(port);
			fragment.weexPortPreference.setText(port);
		}
		WeexUpdater.getInstance().onConfigUpdate(new Object());
		// false keeps the framework from applying the value, so title and text are set by hand
		// above.
		return false;
	}
}
