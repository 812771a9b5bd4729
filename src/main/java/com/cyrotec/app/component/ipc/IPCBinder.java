/*
 * Wraps an IBinder in a Parcelable so it can travel inside a Bundle or Parcel. writeToParcel
 * writes the binder with writeStrongBinder, and the Parcel constructor reads it back with
 * readStrongBinder. Both sides must keep that single field in the same order.
 */
package com.cyrotec.app.component.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IPCBinder implements Parcelable {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * createFromParcel goes through create, so the patch check also covers unparceling.
     */
    public static final Creator<IPCBinder> CREATOR = new Creator<IPCBinder>() {
        public static ChangeQuickRedirect patchRedirect;

        public IPCBinder[] newArray(int size) {
            return new IPCBinder[size];
        }

        public IPCBinder create(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, patchRedirect, false, 2701, new Class[]{Parcel.class}, IPCBinder.class)) {
                return (IPCBinder) PatchProxy.accessDispatch(new Object[]{in}, this, patchRedirect, false, 2701, new Class[]{Parcel.class}, IPCBinder.class);
            }
            return new IPCBinder(in);
        }

        @Override
        public IPCBinder createFromParcel(Parcel in) {
            return create(in);
        }
    };
    private final IBinder binder;

    public IPCBinder(IBinder binder) {
        this.binder = binder;
    }

    public IPCBinder(Parcel in) {
        // Must read exactly what writeToParcel wrote, or the unparceled binder will not match.
        binder = in.readStrongBinder();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, 2700, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, patchRedirect, false, 2700, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            dest.writeStrongBinder(binder);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public IBinder getBinder() {
        return binder;
    }
}
