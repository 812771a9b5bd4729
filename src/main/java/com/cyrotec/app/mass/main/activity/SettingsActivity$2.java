/*
 * Click listener for the logout row built in initLogoutItem. Unless a Robust patch takes over, it
 * writes a LocalLog entry for the view and then calls the activity's onLogoutClick, between the
 * NBS click enter and exit hooks.
 */
package com.cyrotec.app.mass.main.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SettingsActivity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity outerActivity;

    SettingsActivity$2(SettingsActivity settingsActivity) {
        this.outerActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4554, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/main/activity/SettingsActivity$2");
            // onLogoutClick checks phone verification again before it shows the confirmation
            // dialog.
            this.outerActivity.onLogoutClick();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
