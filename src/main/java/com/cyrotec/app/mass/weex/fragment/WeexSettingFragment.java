package com.cyrotec.app.mass.weex.fragment;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;

/**
 * Debug settings screen; the switch, host and port values are read from and written through
 * WeexDebguUtil.
 */
public class WeexSettingFragment extends PreferenceFragment {
    // Robust hot-fix redirect; when a patch supports a method, the original body is skipped
    public static ChangeQuickRedirect changeQuickRedirect;
    Preference scanDevServerPreference;
    Preference scanDebugServerPreference;
    Preference scanDebugPagePreference;
    SwitchPreference devServerOnPreference;


    EditTextPreference weexHostPreference;
    EditTextPreference weexPortPreference;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8712, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // preference screen XML resource
        addPreferencesFromResource(R.xml.weex_setting_preferences);

        // findPreference returns null for a key absent from the XML, so these keys must match the
        // resource.
        scanDebugServerPreference = findPreference("scan_debug_server");
        scanDebugPagePreference = findPreference("scan_debug_page");
        scanDebugServerPreference.setOnPreferenceClickListener(new WeexSettingFragment$1(this));
        scanDebugPagePreference.setOnPreferenceClickListener(new WeexSettingFragment$2(this));

        scanDevServerPreference = findPreference("scan_dev_server");
        scanDevServerPreference.setOnPreferenceClickListener(new WeexSettingFragment$3(this));

        devServerOnPreference = ((SwitchPreference) findPreference("dev_server_on"));
        // Seeded from stored state; the change listener fires on user edits, not on this call.
        devServerOnPreference.setChecked(WeexDebguUtil.isDevServerOn());
        devServerOnPreference.setOnPreferenceChangeListener(new WeexSettingFragment$4(this));


        weexHostPreference = (EditTextPreference) findPreference("weex_host");
        weexHostPreference.setTitle(WeexDebguUtil.getHost());
        weexHostPreference.setTitle(WeexDebguUtil.getHost());
        weexHostPreference.setOnPreferenceChangeListener(new WeexSettingFragment$5(this));

        weexPortPreference = (EditTextPreference) findPreference("weex_port");
        weexPortPreference.setTitle(WeexDebguUtil.getPort());
        weexPortPreference.setOnPreferenceChangeListener(new WeexSettingFragment$6(this));


    }

    /**
     * Call only after onCreate, otherwise the preference fields are still null. Updates text and
     * title only, without calling WeexDebguUtil.
     */
    public void setHostAndPort(String host, String port) {
        if (PatchProxy.proxy(new Object[]{host, port}, this, changeQuickRedirect, false, 8713, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        weexPortPreference.setText(port);
        weexPortPreference.setTitle(port);
        weexHostPreference.setText(host);
        weexHostPreference.setTitle(host);
    }
}
