package com.cyrotec.app.business.popup.dialog;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Circle share button. It is bound only when the payload has at least one link.
 */
public class PopupWebViewShareDialog$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog dialog;

    PopupWebViewShareDialog$3(PopupWebViewShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2254, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$3");
        // The loading view stays up after sharing until a page reaches 100 or onCloseDialog hides
        // it.
        dialog.loadingView.setVisibility(0);
        // The Activity cast throws if the dialog was created with a non-Activity context. shareId
        // is sent as a string, "0" when absent.
        StatServiceUtil.trackEvent("popup_share_web_dialog", "function", "share_circle");
        (new ShareManager.ShareBuilder()).setActivity((Activity) dialog.context).setTarget(4).setType(dialog.shareCircleType).setBizParam(String.valueOf(dialog.shareId)).build().share();
        NBSActionInstrumentation.onClickEventExit();

    }
}
