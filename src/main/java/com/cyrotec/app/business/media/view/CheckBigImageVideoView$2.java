package com.cyrotec.app.business.media.view;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.OnSingleClickListenerUtil;

/**
 * Save-button listener set in initViews.
 */
public class CheckBigImageVideoView$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$2(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1885, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$2");
        boolean fastClick = OnSingleClickListenerUtil.isFastClick(500);
        // Saves only when currentIndex is within entities and that entry has a preview URL. With 3
        // entities, indexes 0 to 2 pass. That URL is what saveImage downloads.
        if (!fastClick && this.view.entities != null && this.view.entities.size() - 1 >= this.view.currentIndex && !TextUtils.isEmpty(this.view.entities.get(this.view.currentIndex).getPre_url())) {
            CheckBigImageVideoView target = this.view;
            target.saveImage(target.entities.get(this.view.currentIndex).getPre_url());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
