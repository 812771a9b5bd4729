package com.cyrotec.app.mass.user.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemarkAndGroupActivity$8 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity activity;

    RemarkAndGroupActivity$8(RemarkAndGroupActivity paramRemarkAndGroupActivity) {
        this.activity = paramRemarkAndGroupActivity;
    }

    /**
     * Confirm in the unsaved-edits dialog: closes the dialog and leaves without saving.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6916, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        this.activity.finish();
    }
}
