package com.cyrotec.app.business.popup.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Click handler for the second button. It reports the click, then dismisses, so the listener runs
 * while the dialog is still showing.
 */
public class PopupViewConfirmDialog$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupViewConfirmDialog dialog;
    final DialogInterface.OnClickListener listener;

PopupViewConfirmDialog$2(PopupViewConfirmDialog popupViewConfirmDialog, DialogInterface.OnClickListener onClickListener) {
this.dialog = popupViewConfirmDialog;
this.listener = onClickListener;
    }

@Override
public void onClick(View v) {
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2230, new Class[]{View.class}, void.class).isSupported) {
        return;
    }

    NBSActionInstrumentation.onClickEventEnter(v, this);
    LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewConfirmDialog$2");
    // The view id is passed as "which", so listeners cannot rely on DialogInterface.BUTTON_*
    // values.
    this.listener.onClick(this.dialog, v.getId());
    this.dialog.dismiss();
    NBSActionInstrumentation.onClickEventExit();
}
}
