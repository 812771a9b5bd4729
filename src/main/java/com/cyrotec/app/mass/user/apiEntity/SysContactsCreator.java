/*
 * Rebuilds SysContacts objects from a Parcel by delegating to the Parcel constructor, and makes
 * typed arrays for Android's Parcelable machinery. Its constructor is package-private, so
 * SysContacts.CREATOR holds the instance the framework uses.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SysContactsCreator implements Parcelable.Creator<SysContacts> {
    public static ChangeQuickRedirect changeQuickRedirect;

    SysContactsCreator() {
    }

    public SysContacts createFromParcel(Parcel source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7269, new Class[]{Parcel.class}, SysContacts.class);
        if (proxyResult.isSupported) {
            return (SysContacts) proxyResult.result;
        }
        return new SysContacts(source);
    }

    public SysContacts[] newArray(int size) {
        return new SysContacts[size];
    }
}
