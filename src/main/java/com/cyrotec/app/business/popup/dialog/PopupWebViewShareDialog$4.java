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
 * Friend share button. It is bound only when the payload has at least two links.
 */
public class PopupWebViewShareDialog$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PopupWebViewShareDialog dialog;

    PopupWebViewShareDialog$4(PopupWebViewShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2255, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v,"com/cyrotec/app/business/popup/dialog/PopupWebViewShareDialog$4");
        // The loading view stays up after sharing until a page reaches 100 or onCloseDialog hides
        // it.
        dialog.loadingView.setVisibility(0);
        // Unlike the circle share, this adds share_mini_url as the mini-program path and scene 1.
        // The Activity cast needs an Activity context.
        StatServiceUtil.trackEvent("popup_share_web_dialog", "function", "share_friend");
        (new ShareManager.ShareBuilder()).setActivity((Activity) dialog.context).setTarget(3).setType(dialog.shareFriendType).setBizParam(String.valueOf(dialog.shareId)).setMiniProgramPath(dialog.shareMiniUrl).setScene(1).build().share();
        NBSActionInstrumentation.onClickEventExit();

    }
}
