package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Creator behind CREATOR. It rebuilds an entity field by field from a parcel.
 */
public final class YmtPaymentPosInfoEntity$1 implements Parcelable.Creator<YmtPaymentPosInfoEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    YmtPaymentPosInfoEntity$1() {
    }

    @Override
    public YmtPaymentPosInfoEntity createFromParcel(Parcel in) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 10535, new Class[]{Parcel.class}, YmtPaymentPosInfoEntity.class);
        if (proxyResult.isSupported) {
            return (YmtPaymentPosInfoEntity) proxyResult.result;
        }
        YmtPaymentPosInfoEntity ymtPaymentPosInfoEntity = new YmtPaymentPosInfoEntity();
        // The reads must match writeToParcel's order: pos_id, spot_name, address, phone. A null
        // string that was written comes back as null, which replaces the empty default.
        ymtPaymentPosInfoEntity.setPos_id(in.readInt());
        ymtPaymentPosInfoEntity.setSpot_name(in.readString());
        ymtPaymentPosInfoEntity.setAddress(in.readString());
        ymtPaymentPosInfoEntity.setPhone(in.readString());
        return ymtPaymentPosInfoEntity;
    }

    @Override
    public YmtPaymentPosInfoEntity[] newArray(int size) {
        // The array comes back filled with nulls.
        return new YmtPaymentPosInfoEntity[size];
    }
}
