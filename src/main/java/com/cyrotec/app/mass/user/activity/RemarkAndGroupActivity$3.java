package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class RemarkAndGroupActivity$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity activity;

    RemarkAndGroupActivity$3(RemarkAndGroupActivity remarkAndGroupActivity) {
        this.activity = remarkAndGroupActivity;
    }

    /**
     * Tapping the name field only logs and records the "edit_name" click. It changes neither the
     * text nor the clear button.
     */
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6902, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$3");
        StatServiceUtil.b("remark_and_group", "click", "edit_name", "", "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
