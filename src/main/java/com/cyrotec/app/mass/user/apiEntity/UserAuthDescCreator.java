/*
 * Recreates UserAuthDesc objects from a Parcel through the Parcel constructor, and makes typed
 * arrays of a given size for Android's Parcelable machinery. Its constructor is package-private,
 * so the instance is reached through UserAuthDesc.CREATOR.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class UserAuthDescCreator implements Parcelable.Creator<UserAuthDesc> {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserAuthDescCreator() {
    }

    public UserAuthDesc createFromParcel(Parcel source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 7276, new Class[]{Parcel.class}, UserAuthDesc.class);
        if (proxyResult.isSupported) {
            return (UserAuthDesc) proxyResult.result;
        }
        return new UserAuthDesc(source);
    }

    public UserAuthDesc[] newArray(int size) {
        return new UserAuthDesc[size];
    }
}
