/*
 * Clickable span placed on the last bracketed title in the protocol text. Tapping it opens the
 * activity's privacyPolicyUrl with an ACTION_VIEW intent.
 */
package com.cyrotec.app.mass.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SplashActivity$6 extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SplashActivity activity;

    SplashActivity$6(SplashActivity splashActivity) {
        super();
        activity = splashActivity;
    }

    @Override
    public void onClick(View widget) {
        if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 4361, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        LocalLog.log(widget, "com/cyrotec/app/mass/activity/SplashActivity$6");
        // The URL is read from the activity when tapped, not when the span is built. If the text
        // held a single 《, this link would cover the same title as the user agreement link.
        Uri uri = Uri.parse(activity.privacyPolicyUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
