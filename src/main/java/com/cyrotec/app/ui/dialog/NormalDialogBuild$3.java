package com.cyrotec.app.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles the horizontal cancel button.
 */
public class NormalDialogBuild$3 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NormalDialogBuild dialog;

    NormalDialogBuild$3(NormalDialogBuild build) {
        this.dialog = build;
    }

    /**
     * The DialogInterface listener runs first and the View listener second, the reverse of the top
     * close icon. Dismiss always follows. "which" is the view id.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11090, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$3");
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
