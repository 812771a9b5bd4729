package com.cyrotec.app.mass.user.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RemarkAndGroupActivity$9 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity activity;

    RemarkAndGroupActivity$9(RemarkAndGroupActivity paramRemarkAndGroupActivity) {
        this.activity = paramRemarkAndGroupActivity;
    }

    /**
     * Cancel in the unsaved-edits dialog: closes it only, keeping the screen and its edits.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6917, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }
}
