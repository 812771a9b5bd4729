package com.cyrotec.app.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What a bound client may tell the push service: whether the always-on notification shows, and
 * the unread counts it displays. The service runs in the app's process, so a binder hands out
 * the service's own implementation.
 */
public interface IPushAidlInterface extends IInterface {

    void setNotificationAlwaysOn(boolean alwaysOn) throws RemoteException;

    void setChatUnreadCount(int count) throws RemoteException;

    void setOtherUnreadCount(int count) throws RemoteException;

    abstract class Stub extends Binder implements IPushAidlInterface {
        private static final String DESCRIPTOR = "com.cyrotec.app.push.IPushAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The interface behind a binder of this process; null for any other binder. */
        public static IPushAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPushAidlInterface ? (IPushAidlInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
