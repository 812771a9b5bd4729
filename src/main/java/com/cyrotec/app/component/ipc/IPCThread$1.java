package com.cyrotec.app.component.ipc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.PopStack;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory for the IPCThread pool. Every thread gets the same fixed name, so threads from it
 * differ only by id.
 */
public final class IPCThread$1 implements ThreadFactory {
    IPCThread$1() {
    }

    @Override
    public Thread newThread(Runnable r) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 2736, new Class[]{Runnable.class}, Thread.class);
        if (result.isSupported) {
            return (Thread) result.result;
        }
        Thread thread = new Thread(r, "com/cyrotec/app/component/ipc/IPCThread$1");
        ThreadMonitor.notifyNewThread();
        PopStack.pop("ipc_thread" + thread.getId());
        thread.setName("com/cyrotec/app/component/ipc/IPCThread$1");
        return thread;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
