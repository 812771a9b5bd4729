package com.cyrotec.app.plugin.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YmtPluginFragment$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YmtPluginFragment fragment;

    YmtPluginFragment$1(YmtPluginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9290, new Class[0], void.class).isSupported) {
            return;
        }
        // getPageInfo is package-private, so this class must stay in the same package.
        fragment.getPageInfo();
    }
}
