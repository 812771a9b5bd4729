package com.cyrotec.app.business.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShippingAdressEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int id;      //快递地址ID
    public String name = "";    //收件人
    public String phone_num = "";   //电话号码
    public int location_id;     //快递地址所属区域ID
    public String rough_location = "";      //所属区域
    public String detailed_location = "";   //详细地址
    public int is_default = 0;    //是否为默认地址
    public static final Parcelable.Creator<ShippingAdressEntity> CREATOR = new ShippingAdressEntity$1();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 562, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // The write order must match the reads in ShippingAdressEntity$1: int, string, string,
        // int, string, string, int. Any added field must go in the same place on both sides.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(phone_num);
        dest.writeInt(location_id);
        dest.writeString(rough_location);
        dest.writeString(detailed_location);
        // is_default is written as an int, so any value other than 0 or 1 survives the round trip
        // unchanged.
        dest.writeInt(is_default);
    }

}
