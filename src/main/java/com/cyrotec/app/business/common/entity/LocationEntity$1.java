package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LocationEntity$1 implements Parcelable.Creator<LocationEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    LocationEntity$1() {
    }

    public LocationEntity createFromParcel(Parcel source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 537, new Class[]{Parcel.class}, LocationEntity.class);
        if (proxyResult.isSupported) {
            return (LocationEntity) proxyResult.result;
        }
        // Reads back in writeToParcel order. setLevel runs after the id setters, so the parceled
        // level replaces the one they recompute.
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setProvince_id(source.readInt());
        locationEntity.setCity_id(source.readInt());
        locationEntity.setCounty_id(source.readInt());
        locationEntity.setLevel(source.readInt());
        locationEntity.setMarketId(source.readInt());
        locationEntity.setDisplayName(source.readString());
        return locationEntity;
    }

    public LocationEntity[] newArray(int size) {
        return new LocationEntity[size];
    }

}
