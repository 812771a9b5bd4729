package com.cyrotec.app.business.common.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.manager.FeedbackViewManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * Close button handler. It slides the panel down and hides it.
 */
public class AddContactView$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AddContactView owner;

    AddContactView$1(AddContactView addContactView) {
        this.owner = addContactView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 1137, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/common/view/AddContactView$1");
        // The feedback view is shown again for the current activity only when source is
        // find_fragment.
        if ("find_fragment".equals(this.owner.source)) {
            FeedbackViewManager.getInstance().showForActivity(BaseYMTApp.getApp().getCurrentActivity());
        }
        if (this.owner.hideAnimation == null) {
            // Built once and shared with AddContactView$5$1. It moves from 0 to screen height,
            // which takes the panel off the bottom, over 500 ms.
            this.owner.hideAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.getScreenHeight());
        }
        this.owner.hideAnimation.setDuration(500);
        this.owner.setAnimation(this.owner.hideAnimation);
        this.owner.hideAnimation.startNow();
        this.owner.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
