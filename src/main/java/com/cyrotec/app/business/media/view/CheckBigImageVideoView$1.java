package com.cyrotec.app.business.media.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Back-button listener set in initViews. It records the click through the instrumentation enter
 * and exit pair and the local log, and makes no change to the view.
 */
public class CheckBigImageVideoView$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$1(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1884, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$1");
        NBSActionInstrumentation.onClickEventExit();
    }
}
