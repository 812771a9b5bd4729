package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class RemarkAndGroupActivity$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity activity;

    RemarkAndGroupActivity$4(RemarkAndGroupActivity remarkAndGroupActivity) {
        this.activity = remarkAndGroupActivity;
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6903, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$4");
        // Emptying the name fires the text watcher, which hides the clear button. Nothing is saved
        // until Done is pressed.
        this.activity.nameEdit.setText("");
        NBSActionInstrumentation.onClickEventExit();
    }
}
