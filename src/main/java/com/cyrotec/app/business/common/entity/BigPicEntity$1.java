package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BigPicEntity$1 implements Parcelable.Creator<BigPicEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    BigPicEntity$1() {
    }

    /**
     * Builds the entity through the Parcel constructor unless a patch supplies the result.
     */
    public BigPicEntity createFromParcel(Parcel source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 521, new Class[]{Parcel.class}, BigPicEntity.class);
        if (proxyResult.isSupported) {
            return (BigPicEntity) proxyResult.result;
        }
        return new BigPicEntity(source);
    }

    /**
     * Returns an array of nulls of the requested size.
     */
    public BigPicEntity[] newArray(int size) {
        return new BigPicEntity[size];
    }

}
