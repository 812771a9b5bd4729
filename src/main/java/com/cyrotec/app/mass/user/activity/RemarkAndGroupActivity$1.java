package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Click listener for the description field.
 */
public class RemarkAndGroupActivity$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity activity;

    RemarkAndGroupActivity$1(RemarkAndGroupActivity remarkAndGroupActivity) {
        this.activity = remarkAndGroupActivity;
    }

    /**
     * Tapping the description field only logs and records the "edit_detail" click. Focus and
     * editing are left to the EditText itself.
     */
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6900, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$1");
        StatServiceUtil.b("remark_and_group", "click", "edit_detail", "", "");
        NBSActionInstrumentation.onClickEventExit();
    }
}
