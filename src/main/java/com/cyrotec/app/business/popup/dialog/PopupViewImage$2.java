package com.cyrotec.app.business.popup.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles taps on the close button.
 */
public class PopupViewImage$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PopupViewImage owner;

    PopupViewImage$2(PopupViewImage p1) {
        owner = p1;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2241, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewImage$2");
        // A supplied close listener replaces the default dismiss, so it must close the dialog
        // itself if that is wanted.
        if (owner.closeListener != null) {
            owner.closeListener.onClick(owner, v.getId());
        } else {
            owner.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
