package com.cyrotec.app.business.common.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class FiveStarsView$4 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FiveStarsView starsView;

    FiveStarsView$4(final FiveStarsView starsView) {
        this.starsView = starsView;

    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1159, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/business/common/view/FiveStarsView$4");
        // A non-selectable view ignores the tap but still closes the instrumentation event opened
        // above.
        if (!this.starsView.selectable) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        this.starsView.score = 4;
        // After redrawing with score 4, performClick fires the stars view's own click listener,
        // which can read the new score through getScore.
        this.starsView.setScroe(this.starsView.score);
        this.starsView.performClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
