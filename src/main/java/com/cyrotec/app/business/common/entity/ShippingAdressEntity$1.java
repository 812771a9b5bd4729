package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ShippingAdressEntity$1 implements Parcelable.Creator<ShippingAdressEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ShippingAdressEntity$1() {
    }

    @Override
    public ShippingAdressEntity createFromParcel(Parcel source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 563, new Class[]{Parcel.class}, ShippingAdressEntity.class);
        if (proxy.isSupported) {
            return (ShippingAdressEntity) proxy.result;
        }
        // Reads follow the write order in ShippingAdressEntity.writeToParcel. One mismatched read
        // shifts every later field.
        ShippingAdressEntity entity = new ShippingAdressEntity();
        entity.id = source.readInt();
        // A string that was written as null comes back null and replaces the "" default.
        entity.name = source.readString();
        entity.phone_num = source.readString();
        entity.location_id = source.readInt();
        entity.rough_location = source.readString();
        entity.detailed_location = source.readString();
        entity.is_default = source.readInt();
        return entity;
    }

    @Override
    public ShippingAdressEntity[] newArray(int size) {
        // Returns an array of the given size holding only nulls.
        return new ShippingAdressEntity[size];
    }
}
