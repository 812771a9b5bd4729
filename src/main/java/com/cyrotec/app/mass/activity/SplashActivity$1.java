/*
 * Click handler for the protocol dialog's confirm button, built by
 * SplashActivity.showProtocolDialog with the dialog's own views. It puts the full agreement text
 * back into the message, makes layoutBehavior visible again and hides the confirm button itself.
 * This undoes the switch made by the cancel handler in SplashActivity$3.
 */
package com.cyrotec.app.mass.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SplashActivity$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final TextView text;

    final RelativeLayout layoutBehavior;

    final Button btnConfirm;

    final SplashActivity activity;

    SplashActivity$1(SplashActivity splashActivity, TextView textView, RelativeLayout relativeLayout, Button button) {
        activity = splashActivity;
        text = textView;
        layoutBehavior = relativeLayout;
        btnConfirm = button;
    }

    @Override
    public void onClick(View v) {
        // PatchProxy.proxy lets an implementation registered in changeQuickRedirect run instead of
        // this body. When it reports isSupported, the method returns without doing anything else.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4356, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/activity/SplashActivity$1");
        text.setText(activity.buildClickableText(activity.protocolText));
        layoutBehavior.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
