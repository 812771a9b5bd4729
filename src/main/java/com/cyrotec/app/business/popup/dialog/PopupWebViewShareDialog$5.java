package com.cyrotec.app.business.popup.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Close icon handler that records the close, then dismisses.
 */
public class PopupWebViewShareDialog$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog dialog;

    PopupWebViewShareDialog$5(PopupWebViewShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2256, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$5");
        StatServiceUtil.trackEvent("popup_share_web_dialog", "function", "close_dialog");
        // Dismisses directly rather than through onCloseDialog, so the loading view's visibility
        // is left as it is.
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();

    }
}
