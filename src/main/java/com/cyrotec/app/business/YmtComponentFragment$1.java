package com.cyrotec.app.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YmtComponentFragment$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YmtComponentFragment fragment;

    YmtComponentFragment$1(YmtComponentFragment ymtComponentFragment) {
        this.fragment = ymtComponentFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs on the decor view's queue after onCreate has returned, and goes through the static
        // bridge because getPageInfo is private.
        YmtComponentFragment.callGetPageInfo(this.fragment);
    }
}
