package com.cyrotec.app.business.popup.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Forwards a tap on the action button to the listener given to setClickListeners.
 */
public class PopupViewLinkDialog$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PopupViewLinkDialog owner;
    final DialogInterface.OnClickListener listener;

    PopupViewLinkDialog$2(PopupViewLinkDialog p1, DialogInterface.OnClickListener p2) {
        owner = p1;
        listener = p2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2247, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewLinkDialog$2");
        // Passes the button's id as "which". Nothing here dismisses the dialog, so the listener
        // decides whether it closes.
        listener.onClick(owner, v.getId());
        NBSActionInstrumentation.onClickEventExit();
    }
}
