/*
 * Settings screen for choosing the app host. onCreate loads R.xml.setting, fills the setAppHost
 * list with seven fixed host names and shows the stored value as its summary. A change goes to
 * HostSettingPreferenceChangeListener, which uses this activity's hostPreference and preferences
 * to show and save the choice and passes it to JsScope. Apart from isValidFragment, each method
 * first offers itself to PatchProxy and reports to the NBS instrumentation.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.stat.annotation.PageName;

@PageName("appdomain设置")
public class HostSettingActivity extends PreferenceActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opened during construction from the application with mode 0, private mode, so it is ready
     * before onCreate; the change listener writes to this same file.
     */
    SharedPreferences preferences = BaseYMTApp.getApp().getSharedPreferences("com.cyrotec.app.mass_preferences", 0);

    /**
     * Labels and stored values are the same seven strings in the same order, so the saved value is
     * exactly the text picked; both arrays must keep equal length.
     */
    private static final String[] hostEntries = {"gateway-dev.test.example", "s1.gateway.example", "s2.gateway.example",
            "s3.gateway.example", "joint.gateway.example", "qa005.gateway.example", "gateway.example"};
    public static final String[] hostEntryValues = {"gateway-dev.test.example", "s1.gateway.example", "s2.gateway.example",
            "s3.gateway.example", "joint.gateway.example", "qa005.gateway.example", "gateway.example"};

    ListPreference hostPreference;

    public NBSTraceUnit traceUnit;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5233, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);
        // The theme is set after super.onCreate but before any preference views are added from the
        // XML.
        setTheme(android.R.style.Theme_Holo_Light);
        addPreferencesFromResource(R.xml.setting);

        // R.xml.setting must hold a ListPreference keyed setAppHost; a missing key gives null and
        // the calls below throw, while another type fails the cast.
        hostPreference = (ListPreference)findPreference("setAppHost");
        hostPreference.setEntries(hostEntries);
        hostPreference.setEntryValues(hostEntryValues);

        // Empty string when nothing has been saved yet, so the summary starts blank.
        String appHost = preferences.getString("setAppHost", "");
        hostPreference.setSummary(appHost);
        hostPreference.setOnPreferenceChangeListener(new HostSettingPreferenceChangeListener(this));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is boxed to fit the Object[] argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5235,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5234, new Class[0], void.class).isSupported) {
            return;
        }
        // Begin and end calls bracket super so the instrumentation times the parent's work too.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5238, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5236, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5237, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
