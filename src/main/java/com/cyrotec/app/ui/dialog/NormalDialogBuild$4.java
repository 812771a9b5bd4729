package com.cyrotec.app.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles the horizontal confirm button.
 */
public class NormalDialogBuild$4 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NormalDialogBuild dialog;

    NormalDialogBuild$4(NormalDialogBuild build) {
        this.dialog = build;
    }

    /**
     * Shares both confirm listeners with the vertical confirm, so only the view id passed in tells
     * the two apart. The DialogInterface listener runs first, then dismiss always follows.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11091, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$4");
        if (this.dialog.confirmDialogListener != null) {
            this.dialog.confirmDialogListener.onClick(this.dialog, v.getId());
        }

        if (this.dialog.confirmClickListener != null) {
            this.dialog.confirmClickListener.onClick(v);
        }

        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
