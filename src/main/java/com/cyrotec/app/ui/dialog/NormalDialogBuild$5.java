package com.cyrotec.app.ui.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles the vertical confirm button.
 */
public class NormalDialogBuild$5 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NormalDialogBuild dialog;

    NormalDialogBuild$5(NormalDialogBuild build) {
        this.dialog = build;
    }

    /**
     * Same listeners and order as the horizontal confirm. The id passed to the DialogInterface
     * listener is this button's id, which is how a caller can tell the two confirms apart.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11092, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$5");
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
