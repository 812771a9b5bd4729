package com.cyrotec.app.business.popup.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles taps on the popup image.
 */
public class PopupViewImage$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PopupViewImage owner;

    PopupViewImage$1(PopupViewImage p1) {
        owner = p1;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2240, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewImage$1");
        // The listener receives the tapped view's id as "which". Without a listener, a tap only
        // makes the dialog cancelable and does not close it.
        if (owner.clickListener != null) {
            owner.clickListener.onClick(owner, v.getId());
        } else {
            owner.setCancelable(true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
