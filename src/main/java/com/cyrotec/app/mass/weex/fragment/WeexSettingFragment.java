/*
 * Builds a debug settings screen from a preference XML and keeps it in step with WeexDebguUtil.
 * onCreate must run first: it looks up every preference by key, fills the switch and the host and
 * port titles from WeexDebguUtil, then attaches one static nested listener per preference, each
 * holding the fragment. The three scan entries open the qrcode_scan plugin and differ only in
 * request code. The switch, host and port listeners store a changed value in WeexDebguUtil,
 * refresh the preference themselves, and then call WeexUpdater.getInstance().onConfigUpdate.
 */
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
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.weex.activity.WeexSettingActivity;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;

public class WeexSettingFragment extends PreferenceFragment {
    // Robust hot-fix redirect; when a patch supports a method, the original body is skipped
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These preference references are filled in onCreate and stay null until then; setHostAndPort
     * and the listeners dereference them, so onCreate must have run first.
     */
    Preference scanDevServerPreference;
    Preference scanDebugServerPreference;
    Preference scanDebugPagePreference;
    SwitchPreference devServerOnPreference;


    EditTextPreference weexHostPreference;
    EditTextPreference weexPortPreference;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // A supporting patch replaces this entire method, including super.onCreate and all
        // listener wiring.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8712, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // preference screen XML resource
        addPreferencesFromResource(R.xml.weex_setting_preferences);

        // Keys must match the XML; findPreference returns null for an unknown key, and the
        // listener call right after would then throw.
        scanDebugServerPreference = findPreference("scan_debug_server");
        scanDebugPagePreference = findPreference("scan_debug_page");
        scanDebugServerPreference.setOnPreferenceClickListener(new ScanDebugServerClickListener(this));
        scanDebugPagePreference.setOnPreferenceClickListener(new ScanDebugPageClickListener(this));

        scanDevServerPreference = findPreference("scan_dev_server");
        scanDevServerPreference.setOnPreferenceClickListener(new ScanDevServerClickListener(this));

        // The switch is set from WeexDebguUtil before its listener is attached, so this initial
        // value never reaches DevServerSwitchListener.
        devServerOnPreference = ((SwitchPreference) findPreference("dev_server_on"));
        devServerOnPreference.setChecked(WeexDebguUtil.isDevServerOn());
        devServerOnPreference.setOnPreferenceChangeListener(new DevServerSwitchListener(this));


        // Host and port titles show the values held by WeexDebguUtil; the edit boxes keep whatever
        // text the framework persisted under these keys.
        weexHostPreference = (EditTextPreference) findPreference("weex_host");
        weexHostPreference.setTitle(WeexDebguUtil.getHost());
        weexHostPreference.setTitle(WeexDebguUtil.getHost());
        weexHostPreference.setOnPreferenceChangeListener(new WeexHostChangeListener(this));

        weexPortPreference = (EditTextPreference) findPreference("weex_port");
        weexPortPreference.setTitle(WeexDebguUtil.getPort());
        weexPortPreference.setOnPreferenceChangeListener(new WeexPortChangeListener(this));


    }

    /**
     * Updates the text and title of both fields. setText also persists under each preference key
     * but does not invoke the change listeners, so nothing here writes to WeexDebguUtil or calls
     * onConfigUpdate.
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

    /**
     * Bound to scan_debug_server; opens qrcode_scan for WeexSettingActivity.REQUEST_SCAN_DEBUG_SERVER.
     */
    private static class ScanDebugServerClickListener implements Preference.OnPreferenceClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexSettingFragment fragment;

        ScanDebugServerClickListener(WeexSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceClick(final Preference preference) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 8714, new Class[]{Preference.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // The request code is all that tells the three scan entries apart. Returning false
            // marks the click as not handled, so the framework's default click handling still
            // runs.
            PluginWorkHelper.openPlugin("qrcode_scan", WeexSettingActivity.REQUEST_SCAN_DEBUG_SERVER);
            return false;
        }
    }

    /**
     * Bound to scan_debug_page; opens qrcode_scan for WeexSettingActivity.REQUEST_SCAN_DEBUG_PAGE.
     */
    private static class ScanDebugPageClickListener implements Preference.OnPreferenceClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexSettingFragment fragment;

        ScanDebugPageClickListener(WeexSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceClick(final Preference preference) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 8715, new Class[]{Preference.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Same pattern as the debug server entry, with REQUEST_SCAN_DEBUG_PAGE as the request
            // code.
            PluginWorkHelper.openPlugin("qrcode_scan", WeexSettingActivity.REQUEST_SCAN_DEBUG_PAGE);
            return false;
        }
    }

    /**
     * Bound to scan_dev_server; opens qrcode_scan for WeexSettingActivity.REQUEST_SCAN_DEV_SERVER.
     */
    private static class ScanDevServerClickListener implements Preference.OnPreferenceClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexSettingFragment fragment;

        ScanDevServerClickListener(WeexSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceClick(final Preference preference) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 8716, new Class[]{Preference.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Same pattern again, with REQUEST_SCAN_DEV_SERVER.
            PluginWorkHelper.openPlugin("qrcode_scan", WeexSettingActivity.REQUEST_SCAN_DEV_SERVER);
            return false;
        }
    }

    /**
     * Handles dev_server_on toggles: stores the new state in WeexDebguUtil, sets the switch
     * itself, then notifies WeexUpdater.
     */
    private static class DevServerSwitchListener implements Preference.OnPreferenceChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexSettingFragment fragment;

        DevServerSwitchListener(WeexSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceChange(final Preference preference, final Object newValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect, false, 8717, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // SwitchPreference delivers newValue as a Boolean, so the cast and unboxing hold for
            // this preference.
            final boolean isEnabled = (Boolean) newValue;
            WeexDebguUtil.setDevServerOn(isEnabled);
            fragment.devServerOnPreference.setChecked(isEnabled);
            WeexUpdater.getInstance().onConfigUpdate(new Object());
            // Returning false tells the framework not to apply or persist newValue itself; the
            // setChecked call above is what moves the switch.
            return false;
        }
    }

    /**
     * Handles weex_host edits. The stored host and the preference are only updated when the text
     * differs from WeexDebguUtil.getHost().
     */
    private static class WeexHostChangeListener implements Preference.OnPreferenceChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexSettingFragment fragment;

        WeexHostChangeListener(WeexSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceChange(final Preference preference, final Object newValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect, false, 8718, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // EditTextPreference passes the entered text as a String.
            final String host = (String) newValue;
            if (!host.equals(WeexDebguUtil.getHost())) {
                WeexDebguUtil.setHost(host);
                fragment.weexHostPreference.setTitle(host);
                fragment.weexHostPreference.setText(host);
            }
            // Runs even when the host is unchanged: re-entering the current host skips the write
            // but still triggers a config update.
            WeexUpdater.getInstance().onConfigUpdate(new Object());
            // Returning false stops the framework from persisting the typed text itself; setText
            // above covers that only when the host changed.
            return false;
        }
    }

    /**
     * Handles weex_port the same way as the host listener; the port is kept as text, compared and
     * stored as a string, with no numeric check here.
     */
    private static class WeexPortChangeListener implements Preference.OnPreferenceChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexSettingFragment fragment;

        WeexPortChangeListener(WeexSettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onPreferenceChange(final Preference preference, final Object newValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{preference, newValue}, this, changeQuickRedirect, false, 8719, new Class[]{Preference.class, Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            final String port = (String) newValue;
            if (!port.equals(WeexDebguUtil.getPort())) {
                WeexDebguUtil.setPort(port);
                fragment.weexPortPreference.setTitle(port);
                fragment.weexPortPreference.setText(port);
            }
            // As with the host, the update fires whether or not the port changed.
            WeexUpdater.getInstance().onConfigUpdate(new Object());
            return false;
        }
    }
}
