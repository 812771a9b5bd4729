package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SubLocationEntity$1 implements Parcelable.Creator<SubLocationEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    SubLocationEntity$1() {
    }

    @Override
    public SubLocationEntity createFromParcel(Parcel in) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 568, new Class[]{Parcel.class}, SubLocationEntity.class);
        if (proxy.isSupported) {
            return (SubLocationEntity) proxy.result;
        }
        // Delegates to the Parcel constructor, which reads long, string, string, long. That order
        // must match SubLocationEntity.writeToParcel.
        return new SubLocationEntity(in);
    }

    @Override
    public SubLocationEntity[] newArray(int size) {
        // Returns an array of the given size holding only nulls.
        return new SubLocationEntity[size];
    }
}
