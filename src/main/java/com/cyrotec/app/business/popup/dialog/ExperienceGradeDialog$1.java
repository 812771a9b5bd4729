package com.cyrotec.app.business.popup.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Action button handler. It forwards to loginListener and does not dismiss the dialog itself.
 */
public class ExperienceGradeDialog$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ExperienceGradeDialog dialog;

    ExperienceGradeDialog$1(ExperienceGradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2181, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/ExperienceGradeDialog$1");
        // loginListener must already have been set through setLoginListener.
        this.dialog.loginListener.onLogin();
        NBSActionInstrumentation.onClickEventExit();
    }
}
