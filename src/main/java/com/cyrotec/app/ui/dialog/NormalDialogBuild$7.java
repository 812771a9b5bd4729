package com.cyrotec.app.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles the bottom row.
 */
public class NormalDialogBuild$7 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NormalDialogBuild dialog;

    NormalDialogBuild$7(NormalDialogBuild build) {
        this.dialog = build;
    }

    /**
     * Only a DialogInterface listener exists for this row. It receives the bottom layout's id, and
     * the dialog is dismissed whether or not a listener is set.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11094, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$7");
        if (this.dialog.bottomDialogListener != null) {
            this.dialog.bottomDialogListener.onClick(this.dialog, v.getId());
        }

        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
