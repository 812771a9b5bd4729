package com.cyrotec.app.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles the vertical cancel button.
 */
public class NormalDialogBuild$6 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NormalDialogBuild dialog;

    NormalDialogBuild$6(NormalDialogBuild build) {
        this.dialog = build;
    }

    /**
     * Same listeners and order as the horizontal cancel: DialogInterface first, then View, then
     * dismiss. The id passed in is this button's own.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11093, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$6");
        if (this.dialog.cancelDialogListener != null) {
            this.dialog.cancelDialogListener.onClick(this.dialog, v.getId());
        }

        if (this.dialog.cancelClickListener != null) {
            this.dialog.cancelClickListener.onClick(v);
        }

        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
