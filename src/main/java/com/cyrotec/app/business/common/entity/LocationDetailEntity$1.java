package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LocationDetailEntity$1 implements Parcelable.Creator<LocationDetailEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LocationDetailEntity$1() {
    }

    /**
     * Field order is fixed by the Parcel constructor and writeToParcel. A registered patch may
     * supply the result instead.
     */
    public LocationDetailEntity createFromParcel(Parcel in) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 529, new Class[]{Parcel.class}, LocationDetailEntity.class);
        if (proxyResult.isSupported) {
            return (LocationDetailEntity) proxyResult.result;
        }
        return new LocationDetailEntity(in);
    }

    /**
     * Returns an array of nulls of the requested size.
     */
    public LocationDetailEntity[] newArray(int size) {
        return new LocationDetailEntity[size];
    }

}
