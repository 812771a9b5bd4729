package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Next button handler that starts the SMS request.
 */
public class CallSmsVerifyActivity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CallSmsVerifyActivity activity;

    CallSmsVerifyActivity$2(CallSmsVerifyActivity callSmsVerifyActivity) {
        this.activity = callSmsVerifyActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6207, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Enter and exit bracket the work so the click is timed as one event. Exit must stay
            // after startPageEvent.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/CallSmsVerifyActivity$2");
            this.activity.startPageEvent();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
