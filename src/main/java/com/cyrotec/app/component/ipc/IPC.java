/*
 * Starts IPC threads for connected components and hands out IPCCaller objects for a named
 * component. YmtRouter.init calls init after the holder is set up. Threads start only when the
 * holder reports debug mode, one IPCThread for each package that InternalIPC lists as connected.
 * getCaller and getRemoteCaller both take a component name but resolve it through different
 * InternalIPC methods, waitForCaller and getCaller.
 */
package com.cyrotec.app.component.ipc;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.IPCCaller;
import com.cyrotec.app.component.ymtinternel.InternalHolder;
import com.cyrotec.app.component.ymtinternel.InternalIPC;

public class IPC {

    public static ChangeQuickRedirect patchRedirect;

    public static void init() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 2696, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 2696, new Class[0], Void.TYPE);
        } else {
            startIpcThreads();
        }
    }

    private static void startIpcThreads() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 2697, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 2697, new Class[0], Void.TYPE);
        } else {
            // Outside debug mode no thread is started and the package list is never read.
            if (InternalHolder.getInstance().isDebug()) {
                for (final String componentName : InternalIPC.getConnectedPackages()) {
                    IPCThread.startAsync(componentName);
                }
            }
        }
    }

    public static IPCCaller getCaller(String componentName) {
        if (PatchProxy.isSupport(new Object[]{componentName}, null, patchRedirect, true, 2698, new Class[]{String.class}, IPCCaller.class)) {
            return (IPCCaller) PatchProxy.accessDispatch(new Object[]{componentName}, null, patchRedirect, true, 2698, new Class[]{String.class}, IPCCaller.class);
        }
        return InternalIPC.waitForCaller(componentName);
    }

    public static IPCCaller getRemoteCaller(String componentName) {
        if (PatchProxy.isSupport(new Object[]{componentName}, null, patchRedirect, true, 2699, new Class[]{String.class}, IPCCaller.class)) {
            return (IPCCaller) PatchProxy.accessDispatch(new Object[]{componentName}, null, patchRedirect, true, 2699, new Class[]{String.class}, IPCCaller.class);
        }
        return InternalIPC.getCaller(componentName);
    }

}
