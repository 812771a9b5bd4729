/*
 * Click handler for the protocol dialog's agree button. It closes the timing trace opened when the
 * dialog appeared, dismisses the dialog and calls SplashActivity.applyPermission, the same call
 * onCreate makes when consent is already stored.
 */
package com.cyrotec.app.mass.activity;

import android.app.AlertDialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.TimeUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SplashActivity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final AlertDialog dialog;

    final SplashActivity activity;

    SplashActivity$2(SplashActivity splashActivity, AlertDialog alertDialog) {
        activity = splashActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4357, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/activity/SplashActivity$2");
        // Ends the "show_protocol" trace that showProtocolDialog began, so the trace spans from
        // showing the dialog to agreeing.
        TimeUtils.endTrace("show_protocol");

        dialog.dismiss();
        activity.applyPermission();
        NBSActionInstrumentation.onClickEventExit();
    }
}
