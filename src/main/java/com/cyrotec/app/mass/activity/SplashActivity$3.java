/*
 * Click handler for the protocol dialog's cancel button. It keeps the dialog open but swaps the
 * message for the shorter confirm text. It hides layoutBehavior and shows the confirm button, so
 * the user is asked again instead of being let through. SplashActivity$1 switches back to the
 * first view.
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

public class SplashActivity$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final TextView text;

    final RelativeLayout layoutBehavior;

    final Button btnConfirm;

    final SplashActivity activity;

    SplashActivity$3(SplashActivity splashActivity, TextView textView, RelativeLayout relativeLayout, Button button) {
        activity = splashActivity;
        text = textView;
        layoutBehavior = relativeLayout;
        btnConfirm = button;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4358, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/activity/SplashActivity$3");
        // buildClickableText finds the 《 marks again in the confirm text, so its two links stay
        // clickable after the swap.
        text.setText(activity.buildClickableText(activity.protocolConfirmText));
        layoutBehavior.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.VISIBLE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
