package com.cyrotec.app.mass.user.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Applies the follow result for a directly bound customer on the UI thread.
 */
public class NewsInteractSingleView$8$1$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView$8$1 outer;
    final Boolean success;

    NewsInteractSingleView$8$1$1(NewsInteractSingleView$8$1 callback, Boolean bool) {
        this.outer = callback;
        this.success = bool;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.outer.activity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) this.outer.activity).dismissProgressDialog();
        }
        // On success, the customer is marked collected, so a later rebind keeps the button hidden.
        // On failure, the button stays visible for another try.
        if (this.success.booleanValue()) {
            ToastUtil.show((CharSequence) "已加关注");
            this.outer.outer.entity.collected = true;
            this.outer.outer.outer.followView.setVisibility(View.GONE);
            return;
        }
        ToastUtil.show((CharSequence) "关注失败");
    }
}
