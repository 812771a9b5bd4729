/*
 * Defines a Binder interface for calling a component across processes, either by component name,
 * route and parameter map, or by component name and Intent, each answered with an IPCResult. Stub
 * is the receiving side: onTransact decodes incoming transactions and hands them to the subclass's
 * implementations. Proxy is the calling side: it writes arguments into a Parcel in the order Stub
 * reads them, then decodes the reply. asInterface chooses between the local object and a Proxy. A
 * process-wide default implementation, set once, answers when the remote side does not handle a
 * transaction.
 */
package com.cyrotec.app.component;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.ipc.IPCResult;

import java.util.Map;

public interface IPCCaller extends android.os.IInterface {
    IPCResult callWithParams(String componentName, String routeApi, Map params) throws android.os.RemoteException;

    IPCResult callWithIntent(String componentName, Intent intent) throws android.os.RemoteException;

    public static abstract class Stub extends Binder implements IPCCaller {
        public static ChangeQuickRedirect patchRedirect;

        /**
         * Must match on both sides: the caller writes it as the interface token, and
         * enforceInterface checks it before any argument is read.
         */
        private static final String DESCRIPTOR = "com.cyrotec.app.component.IPCCaller";

        /**
         * Transaction codes shared by Proxy and onTransact. Changing one requires changing both
         * sides together.
         */
        static final int TRANSACTION_callWithParams = 1;
        static final int TRANSACTION_callWithIntent = 2;

        /**
         * Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds it
         * when caller and receiver share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPCCaller asInterface(IBinder obj) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{obj}, null, patchRedirect, true, 2659, new Class[]{IBinder.class}, IPCCaller.class);
            if (patchProxyResult.isSupported) {
                return (IPCCaller) patchProxyResult.result;
            }
            // A null binder yields null. A binder whose local interface is an IPCCaller is
            // returned as is, which skips marshalling. Anything else is wrapped in a Proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IPCCaller))) {
                return ((IPCCaller) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{code, data, reply, flags}, this, patchRedirect, false, 2660, new Class[]{int.class, Parcel.class, Parcel.class, int.class}, boolean.class);
            if (patchProxyResult.isSupported) {
                return (boolean) patchProxyResult.result;
            }
            String _arg0;
            switch (code) {
                // INTERFACE_TRANSACTION is Binder's built-in descriptor query and is answered
                // without an interface check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_callWithParams: {
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // Map values are unparcelled with the class loader of the concrete Stub
                    // subclass, so custom Parcelable values must be visible to it.
                    Map _arg2 = data.readHashMap(getClass().getClassLoader());
                    IPCResult _result = this.callWithParams(_arg0, _arg1, _arg2);
                    // Reply layout for both methods: a no-exception header, then int 1 followed by
                    // the parcelled IPCResult, or int 0 for a null result.
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_callWithIntent: {
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    Intent _arg1;
                    // Int 0 stands for a null Intent, and 1 means a parcelled Intent follows,
                    // mirroring how Proxy writes it.
                    if ((0 != data.readInt())) {
                        _arg1 = Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    IPCResult _result = this.callWithIntent(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPCCaller {
            /**
             * Read by getDefaultImpl and set by setDefaultImpl.
             */
            public static IPCCaller sDefaultImpl;
            public static ChangeQuickRedirect patchRedirect;
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IPCResult callWithParams(String componentName, String routeApi, Map params) throws android.os.RemoteException {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{componentName, routeApi, params}, this, patchRedirect, false, 2661, new Class[]{String.class, String.class, Map.class}, IPCResult.class);
                if (patchProxyResult.isSupported) {
                    return (IPCResult) patchProxyResult.result;
                }
                // Both parcels are recycled in the finally block, which also runs on the early
                // return to the default implementation and on any exception.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                IPCResult _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(componentName);
                    _data.writeString(routeApi);
                    _data.writeMap(params);
                    // Flag 0 makes this a blocking two-way call. A false status hands the call to
                    // the default implementation when one is set; otherwise the reply is read
                    // anyway.
                    boolean _status = remote.transact(TRANSACTION_callWithParams, _data, _reply, 0);
                    if (!_status && IPCCaller.Stub.getDefaultImpl() != null) {
                        return IPCCaller.Stub.getDefaultImpl().callWithParams(componentName, routeApi, params);
                    }
                    // Rethrows an exception the remote side wrote into the reply. After
                    // writeNoException it only moves past the header.
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = IPCResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IPCResult callWithIntent(String componentName, Intent intent) throws android.os.RemoteException {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{componentName, intent}, this, patchRedirect, false, 2662, new Class[]{String.class, Intent.class}, IPCResult.class);
                if (patchProxyResult.isSupported) {
                    return (IPCResult) patchProxyResult.result;
                }
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                IPCResult _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(componentName);
                    // Writes the same 1/0 presence flag that onTransact reads before recreating
                    // the Intent.
                    if ((intent != null)) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = remote.transact(TRANSACTION_callWithIntent, _data, _reply, 0);
                    if (!_status && IPCCaller.Stub.getDefaultImpl() != null) {
                        return IPCCaller.Stub.getDefaultImpl().callWithIntent(componentName, intent);
                    }
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        _result = IPCResult.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Succeeds once: it returns true when no default is set and impl is non-null. Any later or
         * null call returns false and keeps the first implementation.
         */
        public static boolean setDefaultImpl(IPCCaller impl) {
            if ((Stub.Proxy.sDefaultImpl == null) && (impl != null)) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IPCCaller getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Both calls answer null and asBinder is null, so there is no Binder to transact through.
     */
    class Default implements IPCCaller {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public IPCResult callWithParams(String componentName, String routeApi, Map params) throws android.os.RemoteException {
            return null;
        }

        @Override
        public IPCResult callWithIntent(String componentName, Intent intent) throws android.os.RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
