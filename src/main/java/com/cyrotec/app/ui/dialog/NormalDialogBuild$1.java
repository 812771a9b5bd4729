package com.cyrotec.app.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards the DialogPlus dismiss event to the builder's onDismissListener. Nothing happens when
 * none is set.
 */
public class NormalDialogBuild$1 implements DialogPlus.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    final NormalDialogBuild dialog;

    NormalDialogBuild$1(NormalDialogBuild build) {
        this.dialog = build;
    }

    @Override
    public void onDismiss(DialogPlus dialogPlus) {
        if (PatchProxy.proxy(new Object[]{dialogPlus}, this, patchRedirect, false, 11088, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.dialog.onDismissListener != null) {
            this.dialog.onDismissListener.onDismiss();
        }
    }
}
