/*
 * Answers IPC calls from other processes by finding a registered component and running the
 * requested action or intent on it. The single instance is built lazily by the Inner holder class
 * and is the binder that IPCCursor publishes. Both calls wrap the component's YmtResult in an
 * IPCResult. A name that InternalInfo does not know becomes a failure result, not an exception.
 */
package com.cyrotec.app.component.ipc;

import android.content.Intent;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.IPCCaller;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.ymtinternel.InternalInfo;

import java.util.Map;

public class IPCCallerService extends IPCCaller.Stub {
    public static ChangeQuickRedirect patchRedirect4;

    private static class Inner {
        /**
         * Inner is initialised on the first getInstance call, and the JVM runs that initialisation
         * once, so no lock is needed.
         */
        final static IPCCallerService instance = new IPCCallerService();
    }

    public static IPCCallerService getInstance() {
        return Inner.instance;
    }

    @Override
    public IPCResult callWithParams(String componentName, String action, Map params) throws RemoteException {
        if (PatchProxy.isSupport(new Object[]{componentName, action, params}, this, patchRedirect4, false, 2702, new Class[]{String.class, String.class, Map.class}, IPCResult.class)) {
            return (IPCResult) PatchProxy.accessDispatch(new Object[]{componentName, action, params}, this, patchRedirect4, false, 2702, new Class[]{String.class, String.class, Map.class}, IPCResult.class);
        }
        final IComponent component = InternalInfo.getComponent(componentName);
        // An unknown component name comes back as a failure result with the message "component is
        // not register".
        if (component == null) {
            return new IPCResult(YmtResult.failure("component is not register"));
        } else {
            return new IPCResult(component.call(action, params));
        }
    }

    @Override
    public IPCResult callWithIntent(String action, Intent intent) throws RemoteException {
        if (PatchProxy.isSupport(new Object[]{action, intent}, this, patchRedirect4, false, 2703, new Class[]{String.class, Intent.class}, IPCResult.class)) {
            return (IPCResult) PatchProxy.accessDispatch(new Object[]{action, intent}, this, patchRedirect4, false, 2703, new Class[]{String.class, Intent.class}, IPCResult.class);
        }
        // The component is looked up by the action string, and handleIntent receives the intent.
        final IComponent component = InternalInfo.getComponent(action);
        // Gives the same failure result as callWithParams when the action names no registered
        // component.
        if (component == null) {
            return new IPCResult(YmtResult.failure("component is not register"));
        } else {
            return new IPCResult(component.handleIntent(intent));
        }
    }

}
