package com.cyrotec.app.business.media.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.OnSingleClickListenerUtil;

/**
 * Follow-button listener, set in setUpView only when the author is not yet followed. Each tap goes
 * to followAuthor.
 */
public class CheckBigImageVideoView$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$4(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1887, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$4");
        if (!OnSingleClickListenerUtil.isFastClick(500)) {
            this.view.followAuthor();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
