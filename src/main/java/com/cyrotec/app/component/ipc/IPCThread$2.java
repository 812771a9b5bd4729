package com.cyrotec.app.component.ipc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.ymtinternel.InternalUtils;

/**
 * Main-thread task posted by IPCThread once a caller was found. It reads the package from its
 * owner.
 */
public class IPCThread$2 implements Runnable {
    IPCThread$2(IPCThread iPCThread) {
        this.owner = iPCThread;
    }

    final IPCThread owner;

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InternalUtils.showLoadedToast(owner.targetPackage);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
