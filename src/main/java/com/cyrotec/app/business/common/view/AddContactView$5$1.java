package com.cyrotec.app.business.common.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.config.manager.FeedbackViewManager;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;

/**
 * Finishes a follow request on the main thread.
 */
public class AddContactView$5$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final AddContactView$5 owner;
    final Boolean success;

    AddContactView$5$1(AddContactView$5 addContactView$5, Boolean bool) {
        this.owner = addContactView$5;
        this.success = bool;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 1142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((YmtComponentActivity) this.owner.owner.getContext()).dismissProgressDialog();
        // On failure the panel stays open and no toast is shown.
        if (this.success) {
            // The count is the number of ids sent, not every loaded contact. E.g. 3 ids sent out
            // of 8 loaded gives "成功关注3田友".
            ToastUtil.show("成功关注" + this.owner.contacts.size() + "田友");
            if (this.owner.owner.hideAnimation == null) {
                this.owner.owner.hideAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.getScreenHeight());
            }
            this.owner.owner.hideAnimation.setDuration(500);
            this.owner.owner.setAnimation(this.owner.owner.hideAnimation);
            this.owner.owner.hideAnimation.startNow();
            this.owner.owner.setVisibility(View.GONE);
            // This repeats the close button's hide step and its find_fragment feedback-view rule.
            if ("find_fragment".equals(this.owner.owner.source)) {
                FeedbackViewManager.getInstance().showForActivity(BaseYMTApp.getApp().getCurrentActivity());
            }
        }
    }
}
