package com.cyrotec.app.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles the top close icon.
 */
public class NormalDialogBuild$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NormalDialogBuild dialog;

    NormalDialogBuild$2(NormalDialogBuild build) {
        this.dialog = build;
    }

    /**
     * The View listener runs before the DialogInterface listener. The dialog is always dismissed
     * afterwards, so neither listener can keep it open. "which" is the clicked view id, not a
     * DialogInterface.BUTTON_ constant.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11089, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$2");
        if (this.dialog.topCancelClickListener != null) {
            this.dialog.topCancelClickListener.onClick(v);
        }

        if (this.dialog.topCancelDialogListener != null) {
            this.dialog.topCancelDialogListener.onClick(this.dialog, v.getId());
        }

        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
